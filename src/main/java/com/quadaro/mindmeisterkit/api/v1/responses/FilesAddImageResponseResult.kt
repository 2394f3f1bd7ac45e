/*
 * Pairs an optional add-image reply with an optional error, which callers unwrap through
 * resolve().
 */
package com.quadaro.mindmeisterkit.api.v1.responses

data class FilesAddImageResponseResult(
    val value: FilesAddImageResponse?,
    val error: Version1Error?,
) {
    @Throws(Version1Error::class, IllegalArgumentException::class)
    fun resolve(): FilesAddImageResponse {
        // A non-null value wins even if error is set; if neither is set, IllegalArgumentException
        // is thrown.
        return value ?: error?.let { throw it } ?: throw IllegalArgumentException("Result should be initialized with value or error")
    }
}
