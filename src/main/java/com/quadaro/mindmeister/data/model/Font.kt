/*
 * Holds a font's id, name and optional source URL. Two fonts with the same id and name are equal
 * even when their URLs differ, so sets and maps treat them as one.
 */
package com.quadaro.mindmeister.data.model

import java.net.URL

data class Font(
    val id: Long,
    val name: String,
    val url: URL?,
) {
    // Equality and hash leave the url out
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Font::class.java != other?.javaClass) return false

        other as Font

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
