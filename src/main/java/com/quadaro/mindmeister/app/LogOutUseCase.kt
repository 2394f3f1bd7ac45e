package com.quadaro.mindmeister.app

/**
 * Ends the user session; implementations decide which local state is cleared.
 */
interface LogOutUseCase {

    /**
     * Log out the user
     *
     * @param openSignUp passed to the [StartupActivity] as the sign-up flag
     */
    suspend fun logOut(openSignUp: Boolean)
}
