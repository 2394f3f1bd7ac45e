package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.MapEntityFactory
import ga.a_2
import org.koin.core.scope.Scope

class MapEntityFactoryCreator : (Scope, a_2) -> MapEntityFactory {
    /**
     * No scope lookups are made; each invocation returns a new factory.
     */
    override fun invoke(koinScope: Scope, args: a_2): MapEntityFactory = MapEntityFactory()
}
