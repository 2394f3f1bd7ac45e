package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.dragAndDrop.OnDropNodeUseCaseImpl
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Resolves the move and drop-target use cases before constructing OnDropNodeUseCaseImpl.
 */
internal class OnDropNodeUseCaseDefinition : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = OnDropNodeUseCaseImpl(
        moveNodeUseCase = p1.get(),
        findDropTargetUseCase = p1.get()
    )
}
