/*
 * Builds Settings for Koin, resolving both constructor arguments from the scope by their declared
 * types.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.Settings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsCreator : (Scope, ParametersHolder) -> Settings {
    override fun invoke(koinScope: Scope, args: ParametersHolder): Settings {
        return Settings(
            koinScope.get(),
            koinScope.get(),
        )
    }
}
