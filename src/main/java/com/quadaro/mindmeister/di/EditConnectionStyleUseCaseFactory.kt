/*
 * Wires the connection style editing use case to four repositories taken from the scope. The
 * RevisionRepository is passed in as changeRepository, so parameter names and types do not line up
 * one to one.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionStyleUseCaseImpl
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Produces an EditConnectionStyleUseCaseImpl from scope lookups alone. The ParametersHolder parameter
 * only satisfies the function type.
 */
internal class EditConnectionStyleUseCaseFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    // Named arguments let this list differ from the constructor's parameter order, but resolution
    // still runs from top to bottom.
    return EditConnectionStyleUseCaseImpl(
      connectionEntityRepository = scope.get<ConnectionRepository>(),
      nodeEntityRepository = scope.get<NodeRepository>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
      changeRepository = scope.get<RevisionRepository>(),
    )
  }
}
