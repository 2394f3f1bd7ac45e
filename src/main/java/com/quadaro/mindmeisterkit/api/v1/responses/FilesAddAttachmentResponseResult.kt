/*
 * Carries a parsed add-attachment reply or its error; resolve() returns the value or throws.
 */
package com.quadaro.mindmeisterkit.api.v1.responses

data class FilesAddAttachmentResponseResult(
    val value: FilesAddAttachmentResponse?,
    val error: Version1Error?,
) {
    @Throws(Version1Error::class, IllegalArgumentException::class)
    fun resolve(): FilesAddAttachmentResponse {
        // A value is returned even when error is also set; if both are null,
        // IllegalArgumentException is thrown.
        return value ?: error?.let { throw it } ?: throw IllegalArgumentException("Result should be initialized with value or error")
    }
}
