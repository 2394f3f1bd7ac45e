/*
 * Builds MoveFolderUseCaseImpl for Koin through a module-internal definition, using three
 * dependencies resolved out of the requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for MoveFolderUseCaseImpl */
internal class MoveFolderUseCaseImplDefinition : Function2<Scope, ParametersHolder, MoveFolderUseCaseImpl> {
  /**
   * Resolution follows argument order and takes types from the constructor, and any unregistered
   * type aborts the build.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): MoveFolderUseCaseImpl = MoveFolderUseCaseImpl(
    folderRepository = scope.get(),
    globalRepository = scope.get(),
    logger = scope.get()
  )
}
