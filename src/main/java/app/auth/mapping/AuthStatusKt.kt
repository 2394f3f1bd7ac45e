package app.auth.mapping

import app.auth.oauth.AuthStatus
import net.openid.appauth.AuthState

/**
 * When isAuthorized is false the receiver is dropped and not kept in the status.
 */
fun AuthState.toAuthStatus() = if (isAuthorized) {
    AuthStatus.Authenticated(this)
} else {
    AuthStatus.Unauthenticated
}
