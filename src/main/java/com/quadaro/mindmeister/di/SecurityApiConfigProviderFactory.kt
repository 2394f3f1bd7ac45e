package com.quadaro.mindmeister.di

import security.SecurityApiConfigProvider
import com.quadaro.meisterkit.login.staging.BackendConfiguration
import parameters.CreateMapArgs
import org.koin.core.scope.Scope

/**
 * Wraps the bound BackendConfiguration, and Koin throws if none is registered.
 */
object SecurityApiConfigProviderFactory : (Scope, CreateMapArgs) -> Any {
    override fun invoke(scope: Scope, parametrs: CreateMapArgs): Any {
        val backendConfig: BackendConfiguration = scope.get()
        return SecurityApiConfigProvider(backendConfig)
    }
}
