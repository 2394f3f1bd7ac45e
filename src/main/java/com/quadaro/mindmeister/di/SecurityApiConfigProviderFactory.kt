/*
 * Creates a SecurityApiConfigProvider from the BackendConfiguration resolved in the Koin scope,
 * ignoring injection parameters.
 */
package com.quadaro.mindmeister.di

import security.SecurityApiConfigProvider
import com.quadaro.meisterkit.login.staging.BackendConfiguration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecurityApiConfigProviderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametrs: ParametersHolder): Any {
        val backendConfig: BackendConfiguration = scope.get()
        // The provider takes the resolved configuration as its only argument.
        return SecurityApiConfigProvider(backendConfig)
    }
}
