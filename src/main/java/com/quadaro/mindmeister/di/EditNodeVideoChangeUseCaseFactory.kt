/*
 * Builds the node video change use case from the same three repositories as the task factory,
 * under the same parameter names, and ignores the ParametersHolder.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.video.EditNodeVideoChangeUseCaseImpl
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditNodeVideoChangeUseCaseFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    // Arguments resolve top to bottom, so a missing RevisionRepository fails before the other two
    // are looked up.
    return EditNodeVideoChangeUseCaseImpl(
      changeRepository = scope.get<RevisionRepository>(),
      nodeRepository = scope.get<NodeRepository>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
    )
  }
}
