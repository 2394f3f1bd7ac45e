/*
 * Adapts a Koin scope to the LoginHost contract, answering each question by looking up a value in
 * that scope when asked.
 */
package com.quadaro.mindmeister.di

import com.quadaro.garnotec.auth.AuthenticationProvider
import com.quadaro.meisterkit.login.LoginHost
import experiments.GrowthBookValues
import org.koin.core.scope.Scope

internal class ScopedLoginProvider(val scope: Scope) : LoginHost {
    override fun getAuthenticationProvider(): AuthenticationProvider =
        scope.get<AuthenticationProvider>()

    /**
     * Reads the flag on every call, so it reflects whichever GrowthBookValues instance the scope
     * resolves at that moment.
     */
    override fun isBrowserLoginEnabled(): Boolean = scope.get<GrowthBookValues>().isNewAuthEnabled
}
