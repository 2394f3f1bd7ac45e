/*
 * Creates the map theme editing use case from three repositories and the user profile source. It
 * also depends on EditNodeStyleUseCase, so that use case must itself be resolvable in this scope
 * before a theme editor can be built.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCase
import com.quadaro.mindmeister.data.changes.theme.EditMapThemeUseCase
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * It has the shape of a Koin definition, taking a scope plus parameters and returning a value, but
 * the parameters go unused here.
 */
internal class EditMapThemeUseCaseFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    return EditMapThemeUseCase(
      mapRepository = scope.get<MapRepository>(),
      nodeRepository = scope.get<NodeRepository>(),
      changeRepository = scope.get<RevisionRepository>(),
      editNodeStyleUseCase = scope.get<EditNodeStyleUseCase>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
    )
  }
}
