package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.Settings
import ga.a_2
import org.koin.core.scope.Scope

class SettingsCreator : (Scope, a_2) -> Settings {
    override fun invoke(koinScope: Scope, args: a_2): Settings {
        // Builds a new Settings on each call from two scope lookups.
        return Settings(
            koinScope.get(),
            koinScope.get(),
        )
    }
}
