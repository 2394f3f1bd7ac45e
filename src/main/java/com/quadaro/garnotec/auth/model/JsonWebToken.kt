/*
 * Holds a token's decoded header and body, its raw signature and original string, plus the errors
 * decoding can raise.
 */
package com.quadaro.garnotec.auth.model

data class JsonWebToken(
    val header: String,
    val body: String,
    val signature: String?,
    val value: String,
) {
    sealed class DecodingError(message: String) : Exception(message) {
        data object InvalidBase64URL : DecodingError("Invalid Base64URL segment")

        data class InvalidPartCount(
            val partCount: Int,
        ) : DecodingError("Invalid JWT part count: $partCount")
    }
}
