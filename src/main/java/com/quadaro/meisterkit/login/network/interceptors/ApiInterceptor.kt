/*
 * Prepares every outgoing OkHttp request by setting the Accept and User-Agent headers. It adds a
 * Bearer Authorization header from authTokenProvider.getUrl() only when the request lacks a usable
 * one.
 */
package com.quadaro.meisterkit.login.network.interceptors

import com.quadaro.core.network.AppVersion
import com.quadaro.core.network.ServiceUrlProvider
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

public class ApiInterceptor(
    private val authTokenProvider: ServiceUrlProvider,
    private val userAgent: AppVersion
) : Interceptor {

    /**
     * If getUrl() throws, the exception is swallowed and null is returned, so the request still
     * proceeds without an Authorization header.
     */
    private suspend fun getAuthToken(): String? =
        runCatching { authTokenProvider.getUrl() }.getOrNull()?.let { if (isValidToken(it)) it else null }

    /**
     * A blank value, or the literal string "null", counts as no token at all.
     */
    private fun isValidToken(token: String?): Boolean = token?.isNotBlank() == true && token != "null"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequestBuilder = request.newBuilder().apply {
            header("Accept", "application/json")
            header("User-Agent", userAgent.toString())
        }
        // A request that already carries a usable Authorization header keeps it unchanged.
        if (!isValidToken(request.header("Authorization"))) {
            // runBlocking blocks the calling OkHttp thread until the suspend lookup finishes.
            runBlocking { getAuthToken() }.takeIf { isValidToken(it) }?.apply {
                newRequestBuilder.header("Authorization", "Bearer $this")
            }
        }

        return chain.proceed(newRequestBuilder.build())
    }
}
