/*
 * Hands Koin a new MapEntityFactory per call, taking nothing from the scope or the parameters.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.MapEntityFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MapEntityFactoryCreator : (Scope, ParametersHolder) -> MapEntityFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): MapEntityFactory = MapEntityFactory()
}
