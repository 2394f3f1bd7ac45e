/*
 * Assembles the change-ID mapper used by the sync change model from six scope lookups: five
 * repositories plus a LongSource for local IDs. Arguments are resolved in the order written, so a
 * missing definition stops construction at that lookup, and the later lookups never run.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeIdMapperImpl
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.repository.CommentRepository
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import com.quadaro.mindmeister.data.utils.LongSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new ChangeIdMapperImpl on every call. The ParametersHolder are not read, so all six
 * dependencies must come from the scope.
 */
internal class ChangeIdMapperFactory : (Scope, ParametersHolder) -> Any {
  /**
   * The return type is Any, so any caller outside Koin must cast the result to the mapper's type.
   */
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    return ChangeIdMapperImpl(
      nodeRepository = scope.get<NodeRepository>(),
      commentRepository = scope.get<CommentRepository>(),
      themeRepository = scope.get<ThemeEntityRepository>(),
      attachmentRepository = scope.get<AttachmentRepository>(),
      localIdGenerator = scope.get<LongSource>(),
      connectionEntityRepository = scope.get<ConnectionRepository>(),
    )
  }
}
