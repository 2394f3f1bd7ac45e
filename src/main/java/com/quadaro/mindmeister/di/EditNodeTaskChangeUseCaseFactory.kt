/*
 * Assembles the node task change use case from the revision, node and user profile repositories,
 * the same three types the note and video factories use, and reads no call-time parameters.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.task.EditNodeTaskChangeUseCaseImpl
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditNodeTaskChangeUseCaseFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    // A fresh instance is built on every invoke.
    return EditNodeTaskChangeUseCaseImpl(
      changeRepository = scope.get<RevisionRepository>(),
      nodeRepository = scope.get<NodeRepository>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
    )
  }
}
