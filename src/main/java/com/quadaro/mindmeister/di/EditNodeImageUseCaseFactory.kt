/*
 * Builds the node image editing use case from the node, revision and user profile repositories and
 * the LongSource. It is the only node editor here that also takes a MapFileManager and a
 * GetIconSizeUseCase.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCaseImpl
import com.quadaro.mindmeister.data.changes.node.image.GetIconSizeUseCase
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.LongSource
import com.quadaro.mindmeister.data.utils.file.MapFileManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditNodeImageUseCaseFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    args: ParametersHolder,
  ): Any {
    // Six lookups feed six named parameters. The result is typed Any, so callers outside Koin must
    // cast it.
    return EditNodeImageUseCaseImpl(
      nodeRepository = scope.get<NodeRepository>(),
      changeRepository = scope.get<RevisionRepository>(),
      mapFileManager = scope.get<MapFileManager>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
      localIdGenerator = scope.get<LongSource>(),
      getIconSizeUseCase = scope.get<GetIconSizeUseCase>(),
    )
  }
}
