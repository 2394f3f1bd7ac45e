/*
 * Builds a SharedPreferenceRepositoryImpl for Koin from an application scope and an application
 * context in the current scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.SharedPreferenceRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SharedPreferenceRepositoryImplDefinition : Function2<Scope, ParametersHolder, SharedPreferenceRepositoryImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): SharedPreferenceRepositoryImpl {
        // Both constructor arguments are looked up by their declared types. The ParametersHolder
        // is not read.
        return SharedPreferenceRepositoryImpl(
            appScope = scope.get(),
            appContext = scope.get()
        )
    }
}
