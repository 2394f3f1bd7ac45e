/*
 * Supplies Koin with a StandaloneService built with no arguments, so the given scope is never
 * consulted.
 */
package com.quadaro.mindmeister.di

import service.StandaloneService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StandaloneServiceDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = StandaloneService()
}
