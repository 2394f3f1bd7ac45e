/*
 * Builds DeleteFolderUseCaseImpl for Koin, resolving both of its dependencies from the requesting
 * scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.usecase.folder.DeleteFolderUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for DeleteFolderUseCaseImpl */
class DeleteFolderUseCaseImplDefinition : Function2<Scope, ParametersHolder, DeleteFolderUseCaseImpl> {
  /**
   * Each scope.get() takes its type from the named parameter it fills and throws if Koin has no
   * matching definition.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): DeleteFolderUseCaseImpl = DeleteFolderUseCaseImpl(
    folderRepository = scope.get(),
    networkMonitor = scope.get()
  )
}
