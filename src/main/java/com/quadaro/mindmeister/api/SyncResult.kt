package com.quadaro.mindmeister.api

/**
 * Holds either the data of a synchronous call or the error it failed with.
 */
data class SyncResult<T>(
    val data: T? = null,
    val error: Exception? = null,
)
