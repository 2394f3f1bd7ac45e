/*
 * Retrofit endpoint that posts a form-encoded revoke request to oauth/revoke, authenticated only
 * by the caller-supplied Authorization header.
 */
package com.quadaro.garnotec.auth.api

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface OAuthApi {

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("oauth/revoke")
    suspend fun revoke(
        @Header("Authorization") basicAuth: String
    ): Response<Unit>
}
