package com.quadaro.mindmeister.api

/**
 * Simple method to unwrap data from a [SyncResult] or throw [SyncResult.error] or [IllegalStateException].
 */
fun <T> SyncResult<T>.getOrThrow(): T {
    // Data wins over error. If both are null, an IllegalStateException is thrown.
    return data ?: throw (error ?: IllegalStateException("Data and errors are null."))
}
