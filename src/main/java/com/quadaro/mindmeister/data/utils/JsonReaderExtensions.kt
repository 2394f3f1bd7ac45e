package com.quadaro.mindmeister.data.utils

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

/**
 * Reads the next string value, consuming a JSON null instead of failing on it.
 * @return the next string value, or `null` if the next value is a null.
 */
fun JsonReader.nextStringOrNull(): String? {
    return when (peek()) {
        // nextString throws on a JSON null, so the null token is consumed explicitly.
        JsonToken.NULL -> {
            nextNull()
            null
        }
        else -> nextString()
    }
}
