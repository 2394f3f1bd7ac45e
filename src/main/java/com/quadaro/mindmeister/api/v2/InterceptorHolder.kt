/*
 * Supplies a fixed list of OkHttp interceptors through InterceptorProvider. newClientBuilder only
 * delegates to the interface's default builder.
 */
package com.quadaro.mindmeister.api.v2

import com.quadaro.mindmeister.api.InterceptorProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient

internal class InterceptorHolder(override val interceptors: List<Interceptor>) : InterceptorProvider {

    override fun newClientBuilder(): OkHttpClient.Builder {
        return super.newClientBuilder()
    }

}
