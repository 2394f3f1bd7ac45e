/*
 * Revokes by sending the client id and secret as a Basic Authorization header through OAuthApi;
 * any non-2xx response becomes an OAuthApiException carrying the HTTP code and message.
 */
package com.quadaro.garnotec.auth.api

import com.quadaro.garnotec.auth.exception.OAuthApiException
import java.util.Base64
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class OAuthApiServiceImpl internal constructor(private val oAuthApi: OAuthApi) :
    OAuthApiService {
    /**
     * Builds a Retrofit OAuthApi on a new OkHttpClient; Retrofit rejects a base URL whose path
     * lacks a trailing slash.
     */
    constructor(oAuthApiBaseUrl: String) : this(
        Retrofit.Builder()
            .client(OkHttpClient())
            .addConverterFactory(
                Json.asConverterFactory(
                    "application/json; charset=UTF8".toMediaType()
                )
            )
            .baseUrl(oAuthApiBaseUrl)
            .build()
            .create(OAuthApi::class.java)
    )

    override suspend fun revoke(clientId: String, clientSecret: String) {
        // Base64 of the UTF-8 bytes of id:secret, so a:b becomes YTpi.
        val base64Auth = Base64
            .getEncoder()
            .encodeToString("$clientId:$clientSecret".toByteArray())
        val response = oAuthApi.revoke("Basic $base64Auth")
        if (!response.isSuccessful) {
            throw OAuthApiException(response.code(), response.message())
        }
    }
}
