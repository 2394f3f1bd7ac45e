/*
 * Adds Bearer authorization to OkHttp requests; addAuthorization simply delegates to
 * withAccessToken.
 */
package com.quadaro.garnotec.auth

import okhttp3.Request

fun Request.addAuthorization(accessToken: String?) = withAccessToken(accessToken)

fun Request.withAccessToken(accessToken: String?): Request {
    val token = accessToken
    // A null or empty token, or the text "null", leaves the request unchanged.
    if (token.isNullOrEmpty() || token == "null") {
        return this
    } else {
        return this.newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .build()
    }
}
