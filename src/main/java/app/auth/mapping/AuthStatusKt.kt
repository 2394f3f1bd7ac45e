package app.auth.mapping

import app.auth.oauth.AuthStatus
import net.openid.appauth.d_2

/**
 * When l() is false the receiver is dropped and not kept in the status.
 */
fun d_2.toAuthStatus() = if (l()) {
    AuthStatus.Authenticated(this)
} else {
    AuthStatus.Unauthenticated
}
