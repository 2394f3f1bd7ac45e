package com.quadaro.mindmeister.app

/**
 * Ends the user session; implementations decide which local state is cleared.
 */
interface LogOutUseCase {

    /**
     * Log out the user
     *
     * @param openSignUp passed to the [StartupActivity] as the sign-up flag
     * @param unauthorized the server refused the token: the local state is cleared although no
     * session source counts as logged in any more
     */
    suspend fun logOut(openSignUp: Boolean, unauthorized: Boolean = false)
}
