package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.mapgrid.MapGridEmptyItemFactory
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Needs only resourceProvider; the second argument is never read.
 */
internal class MapGridEmptyItemFactoryDefinition() : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = MapGridEmptyItemFactory(resourceProvider = p1.get())
}
