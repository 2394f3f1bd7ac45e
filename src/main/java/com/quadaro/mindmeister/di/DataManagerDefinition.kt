/*
 * Builds a DataManager for Koin from three repositories in the current scope: person, map member
 * and user profile.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.model.datamanager.DataManager
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DataManagerDefinition : Function2<Scope, ParametersHolder, DataManager> {
    override fun invoke(scope: Scope, it: ParametersHolder): DataManager {
        // Each repository is looked up by its parameter type. A missing definition makes
        // construction throw.
        return DataManager(
            personRepository = scope.get(),
            mapMemberRepository = scope.get(),
            userProfileRepository = scope.get()
        )
    }
}
