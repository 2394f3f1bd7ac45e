/*
 * Wraps a Retrofit instance built from the given Gson and OkHttp client, rooted at the service
 * URL's mm base. Services come from createService, and their calls run through executeSync or
 * executeResult. Both block the current thread and turn failed responses into
 * WebserviceV2Exception carrying the parsed error text. execute fetches a raw URL with the same
 * client on the IO dispatcher. ResultCallback shares parseErrorResponse so async calls report
 * errors the same way.
 */
package com.quadaro.mindmeister.api

import com.google.gson.Gson
import com.quadaro.core.network.MeisterServiceUrl
import com.quadaro.mindmeister.api.v2.model.ErrorResponse
import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class MMWebserviceCaller(
    gson: Gson,
    private val httpClient: OkHttpClient,
    private val serviceUrl: MeisterServiceUrl,
) {
    /**
     * Built once per caller, so services and error converters share the same Gson settings.
     */
    private val retrofit = createRetrofit(httpClient, gson)

    private fun createRetrofit(apiClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(serviceUrl.mm)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(apiClient)
        .build()

    fun <S> createService(serviceClass: Class<S>): S = retrofit.create(serviceClass)

    /**
     * A 2xx response with a null body is still an error here; for example, a 204 yields
     * WebserviceV2Exception with code 204. Exceptions from execute are returned, not thrown.
     */
    fun <T> executeSync(call: Call<T>): SyncResult<T> {
        return try {
            val response = call.execute()
            when {
                response.isSuccessful && response.body() != null -> {
                    SyncResult(data = response.body())
                }

                else -> SyncResult(
                    error = WebserviceV2Exception(
                        response.code(),
                        parseErrorResponse(response)?.error
                    )
                )
            }
        } catch (e: Exception) {
            SyncResult(error = e)
        }
    }

    /**
     * The Result holds the raw OkHttp Response, and the caller owns it and its body.
     */
    suspend fun execute(url: URL) = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder().url(url).build()
            httpClient.newCall(request).execute()
        }
    }

    /**
     * The body is checked before the status, so a null body fails even on 2xx, matching
     * executeSync.
     */
    fun <T> executeResult(call: Call<T>): Result<T> {
        return try {
            val response = call.execute()
            when (val body = response.body()) {
                null -> Result.failure(
                    WebserviceV2Exception(
                        response.code(),
                        parseErrorResponse(response)?.error
                    )
                )
                else -> when {
                    response.isSuccessful -> Result.success(body)
                    else -> Result.failure(
                        WebserviceV2Exception(
                            response.code(),
                            parseErrorResponse(response)?.error
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Returns null when the error body is absent or fails to parse, so the exception's error text
     * may be null.
     */
    internal fun parseErrorResponse(response: Response<*>): ErrorResponse? {
        val errorConverter: Converter<ResponseBody, ErrorResponse> = retrofit.responseBodyConverter(
            ErrorResponse::class.java, arrayOfNulls(0)
        )
        val error: ErrorResponse? = try {
            response.errorBody()?.let { errorConverter.convert(it) }
        } catch (e: Exception) {
            null
        }
        return error
    }
}
