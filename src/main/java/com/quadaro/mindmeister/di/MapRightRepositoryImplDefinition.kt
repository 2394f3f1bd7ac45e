/*
 * Builds a MapRightRepositoryImpl for Koin from a versioned webservice and the mind map
 * repository, both taken from the scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.MapRightRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MapRightRepositoryImplDefinition : Function2<Scope, ParametersHolder, MapRightRepositoryImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): MapRightRepositoryImpl {
        // Both are looked up by type, so a missing definition for either one makes this throw.
        return MapRightRepositoryImpl(
            version2Webservice = scope.get(),
            mindMapRepository = scope.get()
        )
    }
}
