/*
 * Builds an OnDropNodeUseCaseImpl for Koin from an edit node use case and a find drop target use
 * case, both resolved from the scope by type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.dragAndDrop.OnDropNodeUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OnDropNodeUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = OnDropNodeUseCaseImpl(
        editNodeUseCase = p1.get(),
        findDropTargetUseCase = p1.get()
    )
}
