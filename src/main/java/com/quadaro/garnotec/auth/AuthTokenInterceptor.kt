package com.quadaro.garnotec.auth

import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import okhttp3.Interceptor
import okhttp3.Response

class AuthTokenInterceptor(
    private val authenticationProvider: AuthenticationProvider,
    private val onError: (Throwable) -> Unit,
) : Interceptor {

    /**
     * Serializes token fetches within this interceptor, so concurrent requests do not fetch or
     * refresh the token at once.
     */
    private val mutex = Mutex()

    override fun intercept(chain: Interceptor.Chain): Response = runBlocking {

        val request = chain.request()

        // fetchAccessToken() is a suspend-function and interceptors can't suspend,
        // so runBlocking gives us a coroutine in which the token can be fetched (and refreshed if needed)
        val authToken = mutex.lock()
            .let {
                try {
                    runCatching { authenticationProvider.fetchAccessToken() }
                        .onFailure { onError(it) }
                        .getOrNull()
                } finally {
                    mutex.unlock()
                }
            }

        // A null, empty or failed token fetch sends the request without authorization.
        if(authToken.isNullOrEmpty()) {
            chain.proceed(request)
        } else {
            // first attempt
            val initialResponse = chain.proceed(request.addAuthorization(authToken))

            // A non-401 response is returned as is. On 401 its body is closed before the retry so
            // its connection is released.
            if (initialResponse.code != HttpURLConnection.HTTP_UNAUTHORIZED) {
                initialResponse
            } else {
                // 401 received, attempting to get newer access token
                initialResponse.close()

                // fetch the token again while holding the mutex
                val newToken = mutex.lock().let {
                    try {
                        runCatching { authenticationProvider.fetchAccessToken() }
                            .onFailure { onError(it) }
                            .getOrNull()
                    } finally {
                        mutex.unlock()
                    }
                }

                // second attempt
                val responseWithTokenRetry = chain.proceed(request.addAuthorization(newToken))

                // Logout happens only after the retried request also returns 401. That response is
                // still returned to the caller.
                if(responseWithTokenRetry.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    authenticationProvider.logout()
                }

                responseWithTokenRetry
            }
        }
    }
}
