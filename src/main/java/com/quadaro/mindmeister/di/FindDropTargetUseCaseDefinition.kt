/*
 * Creates a FindDropTargetUseCaseImpl for Koin on each call, resolving its relativePositionTo
 * dependency from the scope by the declared parameter type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.dragAndDrop.FindDropTargetUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FindDropTargetUseCaseDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = FindDropTargetUseCaseImpl(relativePositionTo = p1.get())
}
