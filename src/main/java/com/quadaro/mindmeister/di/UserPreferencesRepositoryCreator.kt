package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.UserPreferencesRepositoryImpl
import ga.a_2
import org.koin.core.scope.Scope

class UserPreferencesRepositoryCreator : (Scope, a_2) -> UserPreferencesRepositoryImpl {
    override fun invoke(koinScope: Scope, args: a_2): UserPreferencesRepositoryImpl {
        // Two scope lookups, each typed by the matching constructor parameter; missing definitions
        // make get() throw.
        return UserPreferencesRepositoryImpl(
            koinScope.get(),
            koinScope.get(),
        )
    }
}
