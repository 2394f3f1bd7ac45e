/*
 * Builds MoveMapToFolderUseCaseImpl for Koin, resolving all five of its constructor dependencies
 * from the requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.mapinfo.MoveMapToFolderUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for MoveMapToFolderUseCaseImpl */
class MoveMapToFolderUseCaseImplDefinition : Function2<Scope, ParametersHolder, MoveMapToFolderUseCaseImpl> {
  /**
   * Lookups use each named parameter's type, and any missing definition makes this call throw.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): MoveMapToFolderUseCaseImpl = MoveMapToFolderUseCaseImpl(
    mindMapRepository = scope.get(),
    broadcastHelper = scope.get(),
    folderRepository = scope.get(),
    saveGlobalChangeUseCase = scope.get(),
    logger = scope.get()
  )
}
