package app.auth.oauth

import garnotec.auth.model.UserInfo
import net.openid.appauth.AuthState

/**
 * Authentication status
 */
sealed interface AuthStatus {
    /**
     * False for both Unauthenticated and Uninitialized.
     */
    val isAuthenticated: Boolean
        get() = this is Authenticated

    /**
     * User is authenticated with the given auth state
     */
    data class Authenticated(val authState: AuthState) : AuthStatus {
        /**
         * These values are read once at construction, so later changes to authState are not seen
         * here.
         */
        val accessToken: String? = authState.accessToken
        val refreshToken: String? = authState.refreshToken
        val tokenType: String? = authState.lastTokenResponse?.tokenType
        val tokenScope: String? = authState.scope
        val expiresAt: Long? = authState.accessTokenExpirationTime

        /**
         * Parse the id token into UserInfo
         */
        val parsedTokenType: UserInfo?
            get() = authState.idToken?.let { UserInfo.fromIdToken(it) }

        // Equality is based on the token values, not on the auth state instance
        override fun equals(other: Any?): Boolean {
            // authState is left out, so two instances with equal tokens but different states are
            // equal.
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Authenticated
            if (accessToken != other.accessToken) return false
            if (refreshToken != other.refreshToken) return false
            if (tokenType != other.tokenType) return false
            if (tokenScope != other.tokenScope) return false
            if (expiresAt != other.expiresAt) return false
            return true
        }

        /**
         * Hashes the same five fields as equals, so equal instances share a hash code.
         */
        override fun hashCode(): Int {
            var result = accessToken?.hashCode() ?: 0
            result = 31 * result + (refreshToken?.hashCode() ?: 0)
            result = 31 * result + (tokenType?.hashCode() ?: 0)
            result = 31 * result + (tokenScope?.hashCode() ?: 0)
            result = 31 * result + (expiresAt?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * User is not authenticated
     */
    data object Unauthenticated : AuthStatus

    /**
     * Authentication status has not been initialized
     */
    data object Uninitialized : AuthStatus
}
