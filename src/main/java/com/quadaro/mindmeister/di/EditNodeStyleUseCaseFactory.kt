package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCaseImpl
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import layout.LayoutEngine
import org.koin.core.scope.Scope
import params.CreateMapArgs

/**
 * Each call builds a new EditNodeStyleUseCaseImpl. All four dependencies are looked up in the
 * given Koin scope, so each must be declared there or the call throws.
 */
class EditNodeStyleUseCaseFactory : (Scope, CreateMapArgs) -> EditNodeStyleUseCaseImpl {
    override fun invoke(
        scope: Scope,
        args: CreateMapArgs,
    ): EditNodeStyleUseCaseImpl {
        return EditNodeStyleUseCaseImpl(
            nodeRepository = scope.get<NodeRepository>(),
            layoutEngine = scope.get<LayoutEngine>(),
            revisionRepository = scope.get<RevisionRepository>(),
            userProfileRepository = scope.get<UserProfileRepository>(),
        )
    }
}
