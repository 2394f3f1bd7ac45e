/*
 * Collects interceptors and adds them, in list order, to a new OkHttp client builder that callers
 * can configure further.
 */
package com.quadaro.mindmeister.api

import okhttp3.Interceptor
import okhttp3.OkHttpClient

interface InterceptorProvider {

    val interceptors: List<Interceptor>

    fun newClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        for (interceptor: Interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        return builder
    }
}
