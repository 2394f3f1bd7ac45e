/*
 * Decodes dash-separated hex code points into one string by joining each point's UTF-16 chars,
 * e.g. "41-42" gives "AB".
 */
package com.quadaro.mindmeister.data.repository.emoji

internal fun String.decodeEmoji(): String {
    return this.decodeHexSequence()
}

internal fun String.decodeHexSequence(): String {
    return this.split("-")
        .joinToString(separator = "") { it.hexCodepointToString() }
}

internal fun String.hexCodepointToString(): CharSequence {
    val codepoint = toInt(16) // parse a hex number
    return String(Character.toChars(codepoint))
}
