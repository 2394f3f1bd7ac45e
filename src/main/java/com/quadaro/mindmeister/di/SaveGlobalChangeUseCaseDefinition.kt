/*
 * Creates a SaveGlobalChangeUseCase for Koin, taking its global change repository and its
 * workManger argument from the scope by parameter type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SaveGlobalChangeUseCaseDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = SaveGlobalChangeUseCase(
        globalChangeRepository = p1.get(),
        workManger = p1.get()
    )
}
