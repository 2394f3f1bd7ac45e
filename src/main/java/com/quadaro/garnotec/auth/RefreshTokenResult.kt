/*
 * Pairs an access token with its accompanying Authenticated status.
 */
package com.quadaro.garnotec.auth

import app.auth.oauth.AuthStatus

data class RefreshTokenResult(
    val accessToken: String,
    val authStatus: AuthStatus.Authenticated
)
