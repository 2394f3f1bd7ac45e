/*
 * Supplies the node comment editing use case with a CommentRepository as its main repository, plus
 * node, revision and user profile repositories and a LongSource.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.comment.EditNodeCommentUseCaseImpl
import com.quadaro.mindmeister.data.repository.CommentRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.LongSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a new EditNodeCommentUseCaseImpl per call. The ParametersHolder are not used, so all inputs
 * come from the scope.
 */
internal class EditNodeCommentUseCaseFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    // The CommentRepository goes to the parameter named simply repository. Lookups run in the
    // listed order, so the first unresolved type throws and the constructor is never reached.
    return EditNodeCommentUseCaseImpl(
      repository = scope.get<CommentRepository>(),
      nodeRepository = scope.get<NodeRepository>(),
      changeRepository = scope.get<RevisionRepository>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
      localIdGenerator = scope.get<LongSource>(),
    )
  }
}
