/*
 * Delivers Retrofit enqueue results to an AsyncResult. Network failures are wrapped in a plain
 * Exception. Responses go through the same null-body and status checks as executeResult, using the
 * caller's shared error parser.
 */
package com.quadaro.mindmeister.api

import com.quadaro.mindmeister.api.v2.model.WebserviceV2Exception
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapts retrofit's Callback interface to an [AsyncResult]
 */
internal class ResultCallback<T>(private val caller: MMWebserviceCaller, private val callback: AsyncResult<in T>) :
    Callback<T> {
    override fun onFailure(call: Call<T?>, t: Throwable) {
        callback.onError(Exception(t))
    }

    override fun onResponse(call: Call<T?>, response: Response<T?>) {
        try {
            // A null body fails even with a 2xx code.
            when (val body = response.body()) {
                null -> callback.onError(
                    WebserviceV2Exception(
                        response.code(),
                        caller.parseErrorResponse(response)?.error
                    )
                )
                else -> when {
                    response.isSuccessful -> callback.onSuccess(body)
                    else -> callback.onError(
                        WebserviceV2Exception(
                            response.code(),
                            caller.parseErrorResponse(response)?.error
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by the listener's onSuccess, so that listener
            // then receives onError as well.
            callback.onError(e)
        }
    }
}
