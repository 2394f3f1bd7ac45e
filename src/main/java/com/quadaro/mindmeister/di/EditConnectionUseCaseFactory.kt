/*
 * Builds the connection editing use case from the same four repositories as the style editor, plus
 * a LongSource for local IDs.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCaseImpl
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.LongSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a new EditConnectionUseCaseImpl per call from five scope lookups. The ParametersHolder are
 * not read.
 */
internal class EditConnectionUseCaseFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    // Because the arguments are named, swapping two lines here changes only the lookup order, not
    // which value reaches which parameter. A type with no scope definition makes this call throw
    // before the constructor runs.
    return EditConnectionUseCaseImpl(
      changeRepository = scope.get<RevisionRepository>(),
      repository = scope.get<ConnectionRepository>(),
      nodeRepository = scope.get<NodeRepository>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
      localIdGenerator = scope.get<LongSource>(),
    )
  }
}
