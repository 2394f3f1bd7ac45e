/*
 * Builds GrowthBookFeatureFlags for Koin from an experimentation service and the user profile
 * repository, both taken from the scope.
 */
package com.quadaro.mindmeister.di

import experiments.GrowthBookFeatureFlags
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GrowthBookFeatureFlagsDefinition : Function2<Scope, ParametersHolder, GrowthBookFeatureFlags> {
    override fun invoke(scope: Scope, it: ParametersHolder): GrowthBookFeatureFlags {
        // Both arguments are looked up by their declared types. Injection parameters are ignored.
        return GrowthBookFeatureFlags(
            experimentationService = scope.get(),
            userProfileRepository = scope.get()
        )
    }
}
