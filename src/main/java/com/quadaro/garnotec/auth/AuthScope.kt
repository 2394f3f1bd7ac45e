/*
 * Models the requestable scopes as a sealed hierarchy in which each object carries its scope
 * string in value, which internal visibility keeps inside this module.
 */
package com.quadaro.garnotec.auth

import androidx.annotation.Keep

/**
 * Defines all the scopes that can be requested.
 */
@Keep
sealed class AuthScope(internal val value: String) {

    sealed class StandardScope(value: String) : AuthScope(value) {

        data object Email : StandardScope("email")
        data object Profile : StandardScope("profile")
        data object License : StandardScope("license")
        data object Android : StandardScope("android")
        data object OpenID : StandardScope("openid")
        /**
         * The string depends on the flag: true gives mindmeister.readonly, false gives plain
         * mindmeister.
         */
        data class MindMeister(val isReadOnly: Boolean) : StandardScope("mindmeister${if (isReadOnly) ".readonly" else ""}")

        // Legacy scopes
        data object EmailLegacy : StandardScope("userinfo.email")
        data object ProfileLegacy : StandardScope("userinfo.profile")
    }
}
