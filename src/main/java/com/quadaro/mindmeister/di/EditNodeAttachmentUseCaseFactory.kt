/*
 * Builds the node attachment editing use case from an AttachmentRepository, NodeRepository,
 * RevisionRepository, UserProfileRepository and a LongSource for local IDs, each resolved from the
 * scope at call time.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.attachment.EditNodeAttachmentUseCaseImpl
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.LongSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditNodeAttachmentUseCaseFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    // Every call constructs a fresh instance. Whether the repositories passed in are shared
    // depends on how they are registered in the scope.
    return EditNodeAttachmentUseCaseImpl(
      attachmentRepository = scope.get<AttachmentRepository>(),
      nodeRepository = scope.get<NodeRepository>(),
      changeRepository = scope.get<RevisionRepository>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
      localIdGenerator = scope.get<LongSource>(),
    )
  }
}
