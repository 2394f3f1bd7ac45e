package com.quadaro.mindmeister.di

import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.meisterkit.login.LoginHost
import experiments.GrowthBookValues
import org.koin.core.scope.Scope

class ScopedLoginProvider(val scope: Scope) : LoginHost {
    /**
     * Looked up in the scope on every access. This class never keeps its own provider instance.
     */
    override val authenticationProvider: AuthenticationProvider
        get() = scope.get<AuthenticationProvider>()

    override fun isLoggedIn(): Boolean = scope.get<GrowthBookValues>().isEnabled
}
