package com.quadaro.meisterkit.login

import com.quadaro.garnotec.auth.AuthenticationProvider

/**
 * Gives login code the authentication provider and the current login state.
 */
internal interface LoginHost {

    /**
     * Used to access the authentication provider.
     */
    fun getAuthenticationProvider(): AuthenticationProvider

    fun isLoggedIn(): Boolean
}
