/*
 * Watches each HTTP response in the OkHttp chain and, on a 401 status, runs the logout use case
 * before returning the unchanged response to the caller.
 */
package com.quadaro.mindmeister.feature.authentication

import com.quadaro.mindmeister.app.LogOutUseCase
import com.quadaro.mindmeister.data.logging.Log
import kotlinx.coroutines.runBlocking
import logging.e
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs out the user if the response code is 401 Unauthorized
 */
class LogoutOnUnauthorizedInterceptor(
    private val logOutUseCase: LogOutUseCase
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code == 401) {
            // runBlocking holds the calling thread until logout finishes; any failure is only
            // logged, so the 401 response is still returned.
            runBlocking {
                runCatching {
                    logOutUseCase.logOut(false)
                }.onFailure {
                    Log.e(throwable = it)
                }
            }
        }

        return response
    }
}
