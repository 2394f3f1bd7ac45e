package hashing

import java.security.MessageDigest

/**
 * Calculates the SHA-1 hash of this string (UTF-8) and returns it as a lowercase hex string.
 */
fun String.sha1(): String {
    val digest = MessageDigest.getInstance("SHA-1").digest(toByteArray(Charsets.UTF_8))
    // %02x keeps leading zeros, so the result is always 40 characters.
    return digest.joinToString("") { "%02x".format(it) }
}
