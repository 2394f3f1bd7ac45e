/*
 * Builds one Retrofit instance from a configured HTTP client, the API base URL and the
 * ChangeParser's Gson. It then hands out service proxies and runs their calls synchronously,
 * turning HTTP errors into failed Outcomes.
 */
package com.quadaro.mindmeisterkit.api.v1

import client.MMClientBuilder
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import converter.JsonConverterFactory
import endpoints.ApiEndpointsProvider
import java.util.concurrent.TimeUnit
import outcome.Outcome
import retrofit2.Call
import retrofit2.Retrofit

class Version1WebserviceCaller(
    mmClientBuilder: MMClientBuilder,
    changeParser: ChangeParser,
    apiEndpointsProvider: ApiEndpointsProvider,
) {
    private val retrofit: Retrofit

    init {
        val httpClientBuilder = mmClientBuilder.newBuilder()

        // set the client timeouts to 2 minutes
        httpClientBuilder.e(2, TimeUnit.MINUTES)
        httpClientBuilder.O(2, TimeUnit.MINUTES)
        httpClientBuilder.Q(2, TimeUnit.MINUTES)

        // Responses are parsed with the same Gson that serializes changes, so requests and
        // responses share its configuration.
        val gsonConverterFactory = JsonConverterFactory.create(changeParser.gson)
        retrofit = Retrofit.Builder()
            .baseUrl(apiEndpointsProvider.baseUrl())
            .addConverterFactory(gsonConverterFactory)
            .client(httpClientBuilder.build())
            .build()
    }

    fun <O> executeCall(call: Call<O>): Outcome<O> {
        return Outcome.of {
            val response = call.execute()
            val body = response.body()
            // A 2xx response with an empty body also counts as a failure; the exception message is
            // the error body text, which may be null.
            if (!response.isSuccessful || body == null) {
                throw Exception(response.errorBody()?.string())
            }
            body
        }
    }

    // region Method - create retrofit services
    fun <S> createService(serviceClass: Class<S>): S {
        return retrofit.create(serviceClass)
    }
    // endregion
}
