/*
 * Supplies Koin with a MapGridEmptyItemFactory, resolving its resource helper from the scope by
 * the constructor parameter's declared type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.mapgrid.MapGridEmptyItemFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MapGridEmptyItemFactoryDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = MapGridEmptyItemFactory(resourceHelper = p1.get())
}
