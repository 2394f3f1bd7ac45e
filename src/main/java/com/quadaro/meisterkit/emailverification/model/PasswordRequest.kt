/*
 * Wraps a PasswordRequestInner as its password field. createWithEmail builds one from an email and
 * keeps reset at its default.
 */
package com.quadaro.meisterkit.emailverification.model

import androidx.annotation.Keep

@Keep data class PasswordRequest(val password: PasswordRequestInner) {
    companion object {
        @JvmStatic
        fun createWithEmail(email: String): PasswordRequest {
            return PasswordRequest(PasswordRequestInner(email))
        }
    }
}
