/*
 * Holds a realtime submission reply or its error; resolve() yields the reply or throws.
 */
package com.quadaro.mindmeisterkit.api.v1.responses

data class RealtimeDoResponseResult(
    val value: RealtimeDoResponse?,
    val error: Version1Error?,
) {
    @Throws(Version1Error::class, IllegalArgumentException::class)
    fun resolve(): RealtimeDoResponse {
        // If both are null, IllegalArgumentException is thrown.
        return value ?: error?.let { throw it } ?: throw IllegalArgumentException("Result should be initialized with value or error")
    }
}
