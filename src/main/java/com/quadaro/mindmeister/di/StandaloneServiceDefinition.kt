package com.quadaro.mindmeister.di

import service.StandaloneService
import ga.a_2
import org.koin.core.scope.Scope

/**
 * No dependencies: both arguments are unused; returns a fresh instance.
 */
internal class StandaloneServiceDefinition() : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = StandaloneService()
}
