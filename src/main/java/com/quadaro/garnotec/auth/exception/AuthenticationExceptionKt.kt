/*
 * Converts an AppAuth AuthorizationException into AuthenticationException, copying its code, type,
 * description and message.
 */
package com.quadaro.garnotec.auth.exception

import net.openid.appauth.AuthorizationException

internal fun AuthorizationException.toAuthenticationException() =
    AuthenticationException(
        AuthenticationException.ErrorType.AppAuthError(
            errorCode = code,
            errorType = type,
            description = errorDescription,
        ),
        message,
    )
