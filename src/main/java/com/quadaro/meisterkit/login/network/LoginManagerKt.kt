package com.quadaro.meisterkit.login.network

import tracking.track
import com.quadaro.meisterkit.login.network.model.LogoutRequest
import com.quadaro.meisterkit.tracking.Event

/**
 * If no access token is given, nothing is done.
 *
 * @param token When present, a logout request is sent with it.
 * @param clientId The client id to identify the app.
 * @param clientSecret The client secret to identify the app.
 */
@Suppress("unused")
suspend fun LoginService.logout(
    token: String?,
    clientId: String,
    clientSecret: String
) {
    // Every failure, including the network call, is only logged, so callers never see an
    // exception. The logout event is tracked only after the request returns.
    try {
        if (token == null) {
            return
        }

        val logoutRequest = LogoutRequest(
            token = token,
            clientId = clientId,
            clientSecret = clientSecret
        )

        this.getAuthApi().logout(logoutRequest)

        Event.Logout().track()
    } catch (e: Throwable) {
        logger.logException(e)
    }
}
