/*
 * Splits a dot-separated token and decodes its first two segments from Base64URL into UTF-8 text,
 * keeping the third segment raw.
 */
package com.quadaro.garnotec.auth.model

import java.util.Base64

fun decodeBase64Url(base64Url: String): String {
    val base64 = base64Url.replace('-', '+').replace('_', '/')

    // Restores the padding Base64URL leaves out: length 6 gives (4-2)%4 = 2 "=" signs, length 8
    // gives 0, and length 5 gets 3, which the decoder rejects.
    val padding = (4 - (base64.length % 4)) % 4
    val paddedBase64 = base64 + "=".repeat(padding)

    return try {
        val bytes = Base64.getDecoder().decode(paddedBase64)
        String(bytes, Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        throw JsonWebToken.DecodingError.InvalidBase64URL
    }
}

fun parseJsonWebToken(token: String): JsonWebToken {
    val segments = token.split('.')

    // A token ending in a dot still splits into three segments, the last one empty.
    if (segments.size != 3) {
        throw JsonWebToken.DecodingError.InvalidPartCount(segments.size)
    }

    return JsonWebToken(
        header = decodeBase64Url(segments[0]),
        body = decodeBase64Url(segments[1]),
        signature = segments[2],
        value = token,
    )
}
