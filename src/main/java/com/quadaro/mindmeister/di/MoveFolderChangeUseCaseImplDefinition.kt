/*
 * Builds MoveFolderChangeUseCaseImpl for Koin by resolving its four constructor dependencies from
 * the requesting scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.usecase.folder.MoveFolderChangeUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

@Suppress("MaxLineLength", "ClassName")
/** Koin bean definition for MoveFolderChangeUseCaseImpl */
class MoveFolderChangeUseCaseImplDefinition : Function2<Scope, ParametersHolder, MoveFolderChangeUseCaseImpl> {
  /**
   * Each dependency is looked up by its parameter's declared type, and a missing definition makes
   * this invoke throw before construction.
   */
  override fun invoke(scope: Scope, args: ParametersHolder): MoveFolderChangeUseCaseImpl = MoveFolderChangeUseCaseImpl(
    folderRepository = scope.get(),
    broadcastHelper = scope.get(),
    saveGlobalChangeUseCase = scope.get(),
    logger = scope.get()
  )
}
