package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.usecase.folder.DeleteFolderUseCaseImpl
import parameters.CreateMapArgs
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for DeleteFolderUseCaseImpl */
class DeleteFolderUseCaseImplDefinition : Function2<Scope, CreateMapArgs, DeleteFolderUseCaseImpl> {
  /**
   * Dependencies come from the scope passed in; a scope lacking either binding throws before
   * construction.
   */
  override fun invoke(scope: Scope, args: CreateMapArgs): DeleteFolderUseCaseImpl = DeleteFolderUseCaseImpl(
    folderRepository = scope.get(),
    networkMonitor = scope.get()
  )
}
