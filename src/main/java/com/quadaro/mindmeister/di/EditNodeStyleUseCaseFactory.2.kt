package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCaseImpl
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import parameters.CreateMapArgs
import org.koin.core.scope.Scope
import layout.LayoutEngine

/**
 * Builds a fresh EditNodeStyleUseCaseImpl per call. The result is typed Any, so callers must cast
 * it.
 */
internal class EditNodeStyleUseCaseFactory : (Scope, CreateMapArgs) -> Any {
  override fun invoke(
    scope: Scope,
    args: CreateMapArgs,
  ): Any {
    // LayoutEngine must be resolvable here, or get throws.
    return EditNodeStyleUseCaseImpl(
      nodeRepository = scope.get<NodeRepository>(),
      layoutEngine = scope.get<LayoutEngine>(),
      revisionRepository = scope.get<RevisionRepository>(),
      userProfileRepository = scope.get<UserProfileRepository>(),
    )
  }
}
