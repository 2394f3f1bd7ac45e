/*
 * Revocation contract taking client credentials; OAuthApiServiceImpl implements it over HTTP.
 */
package com.quadaro.garnotec.auth.api

interface OAuthApiService {
    suspend fun revoke(clientId: String, clientSecret: String)
}
