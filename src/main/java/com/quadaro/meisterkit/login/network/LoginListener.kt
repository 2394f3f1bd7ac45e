/*
 * Callbacks for the end of a login or sign-up, each given an AuthTracker that names the kind of
 * flow, the service used and whether email verification took place. AuthTracker turns a success
 * flag and an error type into exactly one tracking event for that kind and service.
 */
package com.quadaro.meisterkit.login.network

import tracking.track
import com.quadaro.meisterkit.login.network.model.Licence
import com.quadaro.meisterkit.login.network.model.LoginError
import com.quadaro.meisterkit.login.network.model.Person
import com.quadaro.meisterkit.tracking.LoginError2
import com.quadaro.meisterkit.tracking.LoginWithService
import com.quadaro.meisterkit.tracking.SignupError
import com.quadaro.meisterkit.tracking.SignupWithService

interface LoginListener {
    fun onLoginSucceeded(
        person: Person,
        licence: Licence,
        token: String,
        signUpOrLogin: AuthTracker,
        isNewAuth: Boolean
    )
    fun onLoginFailed(error: LoginError, signUpOrLogin: AuthTracker)

    /**
     * value is the fixed label login or sign_up, while service and isEmailVerification come from
     * the two data subclasses, which are the only kinds.
     */
    @Suppress("MagicNumber")
    sealed class AuthTracker(
        val value: String,
        open val service: String
    ) {
        data class Login(
            override val service: String,
            override val isEmailVerification: Boolean
        ) : AuthTracker("login", service)

        data class SignUp(
            override val service: String,
            override val isEmailVerification: Boolean
        ) : AuthTracker("sign_up", service)

        /**
         * Whether the authentication went through email verification.
         */
        abstract val isEmailVerification: Boolean

        /**
         * Tracks the given success status with the default error type.
         */
        fun track(success: Boolean) {
            // Failures tracked this way carry error type 0.
            trackOutcome(success)
        }

        /**
         * Track the outcome (success or failure) with a given error ID.
         */
        fun trackOutcome(success: Boolean, errorType: Int = 0) {
            // There are four cases: sign-up success sends SignupWithService, sign-up failure sends
            // SignupError, login success sends LoginWithService and login failure sends
            // LoginError2. For example, Login("mail", false).trackOutcome(false, 3) sends
            // LoginError2("mail", 3).
            when (this) {
                is SignUp -> {
                    if (success) {
                        SignupWithService(service).track()
                    } else {
                        SignupError(service, errorType).track()
                    }
                }

                is Login -> {
                    if (!success) {
                        LoginError2(service, errorType).track()
                    } else {
                        LoginWithService(service).track()
                    }
                }
            }
        }
    }
}
