package com.quadaro.meisterkit.login

import com.quadaro.garnotec.auth.AuthenticationProvider

/**
 * Gives login code the authentication provider and the current login state.
 */
interface LoginHost {

    /**
     * Used to access the authentication provider.
     */
    fun getAuthenticationProvider(): AuthenticationProvider

    /**
     * Whether sign-in and sign-up open the accounts page in the browser (the new auth flag).
     */
    fun isBrowserLoginEnabled(): Boolean
}
