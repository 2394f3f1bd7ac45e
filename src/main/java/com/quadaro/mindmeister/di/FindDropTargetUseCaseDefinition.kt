package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.dragAndDrop.FindDropTargetUseCaseImpl
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Sole dependency, changeRequestBuilder, is resolved from the scope by type.
 */
internal class FindDropTargetUseCaseDefinition() : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = FindDropTargetUseCaseImpl(changeRequestBuilder = p1.get())
}
