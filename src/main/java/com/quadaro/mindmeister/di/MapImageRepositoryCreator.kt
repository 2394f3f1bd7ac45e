/*
 * Builds a MapImageRepositoryImpl for Koin from three dependencies looked up in the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.image.MapImageRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MapImageRepositoryCreator : (Scope, ParametersHolder) -> MapImageRepositoryImpl {
    override fun invoke(koinScope: Scope, args: ParametersHolder): MapImageRepositoryImpl {
        // Each get() infers its type from the matching constructor parameter, and an unregistered
        // type makes Koin throw.
        return MapImageRepositoryImpl(
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
    }
}
