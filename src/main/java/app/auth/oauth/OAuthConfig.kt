/*
 * Holds OAuth client settings: credentials, base and redirect URLs, both endpoints, scopes and
 * product. The secondary constructor gives the base URL a trailing slash and appends fixed paths,
 * so "host/api" yields "host/api/oauth/authorize" and "host/api/oauth/token". An empty base URL
 * throws, because normalization reads its last character.
 */
package app.auth.oauth

import com.quadaro.garnotec.auth.AuthScope
import com.quadaro.garnotec.auth.model.Product

data class OAuthConfig(
    val clientId: String,
    val clientSecret: String,
    val baseUrl: String,
    val redirectUrl: String,
    val authorizationEndpoint: String,
    val tokenEndpoint: String,
    val scopes: Set<AuthScope>,
    val product: Product,
) {
    /**
     * Convenience constructor that automatically generates the URLs from the base URL
     */
    constructor(
        clientId: String,
        clientSecret: String,
        baseUrl: String,
        redirectUrl: String,
        product: Product,
        scopes: Set<AuthScope>,
        includeDefaultScopes: Boolean,
    ) : this(
        clientId = clientId,
        clientSecret = clientSecret,
        baseUrl = normalizeBaseUrl(baseUrl),
        redirectUrl = redirectUrl,
        authorizationEndpoint = normalizeBaseUrl(baseUrl) + "oauth/authorize",
        tokenEndpoint = normalizeBaseUrl(baseUrl) + "oauth/token",
        product = product,
        scopes = if (includeDefaultScopes) {
            // Defaults and caller scopes merge as a set, so a scope in both appears once.
            setOf(
                AuthScope.StandardScope.Email,
                AuthScope.StandardScope.EmailLegacy,
                AuthScope.StandardScope.Profile,
                AuthScope.StandardScope.ProfileLegacy,
            ).plus(scopes)
        } else {
            scopes
        },
    )

    /**
     * The client secret is masked, and the endpoints are left out.
     */
    override fun toString(): String =
        "OAuthConfig(clientId=$clientId, clientSecret=***, baseUrl=$baseUrl, redirectUrl=$redirectUrl, product=$product, scopes=$scopes)"
}
