/*
 * Builds a UserPreferencesRepositoryImpl for Koin from two scope-resolved dependencies; if either
 * type lacks a Koin definition, resolution throws before construction.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.UserPreferencesRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserPreferencesRepositoryCreator : (Scope, ParametersHolder) -> UserPreferencesRepositoryImpl {
    override fun invoke(koinScope: Scope, args: ParametersHolder): UserPreferencesRepositoryImpl {
        return UserPreferencesRepositoryImpl(
            koinScope.get(),
            koinScope.get(),
        )
    }
}
