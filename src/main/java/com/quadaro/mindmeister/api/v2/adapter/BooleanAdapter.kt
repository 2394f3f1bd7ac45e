/*
 * A Gson adapter that reads booleans leniently from JSON numbers, booleans, strings or null. It
 * writes them back only as plain JSON booleans or null.
 */
package com.quadaro.mindmeister.api.v2.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

internal class BooleanAdapter : TypeAdapter<Boolean?>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Boolean? {
        val token = reader.peek()
        return when (token) {
            // Any nonzero integer reads as true, so 1 and -1 give true and 0 gives false. nextInt
            // throws on a number that is not an integer, such as 0.5.
            JsonToken.NUMBER -> reader.nextInt() != 0
            JsonToken.BOOLEAN -> reader.nextBoolean()
            // Kotlin's toBoolean is true only for "true", ignoring case. So "1" or "yes" read as
            // false.
            JsonToken.STRING -> reader.nextString().toBoolean()
            JsonToken.NULL -> {
                // The null token has to be consumed, or the reader would stay positioned on it.
                reader.nextNull()
                null
            }
            else -> throw IllegalStateException("Expected BOOLEAN or NUMBER but was " + token)
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

}
