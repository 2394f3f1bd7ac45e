package com.quadaro.mindmeister.api

/**
 * Receives the outcome of an asynchronous call.
 */
interface AsyncResult<T> {
    fun onSuccess(data: T)
    /**
     * ResultCallback wraps failures so this is never a bare Throwable.
     */
    fun onError(exception: Exception)
}
