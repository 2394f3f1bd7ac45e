/*
 * Wraps a poll reply or its error, so callers get one or the other through resolve().
 */
package com.quadaro.mindmeisterkit.api.v1.responses

data class RealtimePollResponseResult(
    val value: RealtimePollResponse?,
    val error: Version1Error?,
) {
    @Throws(Version1Error::class, IllegalArgumentException::class)
    fun resolve(): RealtimePollResponse {
        // The error is thrown only when value is null.
        return value ?: error?.let { throw it } ?: throw IllegalArgumentException("Result should be initialized with value or error")
    }
}
