package app.support

import java.security.MessageDigest

/**
 * Calculates the SHA-256 hash of this string and returns it as a lowercase hex string.
 */
fun String.sha256Hex(): String {
    val bytes = toByteArray(Charsets.UTF_8)
    val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
    // %02x keeps leading zeros, so the result is always 64 characters.
    return digest.joinToString("") { "%02x".format(it) }
}
