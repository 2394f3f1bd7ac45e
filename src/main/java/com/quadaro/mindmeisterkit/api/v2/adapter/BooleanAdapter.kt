/*
 * Gson adapter that reads a nullable Boolean from a JSON boolean, string, number or null, and
 * writes it back as a JSON boolean or null.
 */
package com.quadaro.mindmeisterkit.api.v2.adapter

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
            JsonToken.BOOLEAN -> reader.nextBoolean()
            // Kotlin's toBoolean gives true only for "true" in any case, so "yes" or "1" sent as
            // strings read as false.
            JsonToken.STRING -> reader.nextString().toBoolean()
            // Any nonzero integer, for example 2, reads as true, and 0 reads as false.
            JsonToken.NUMBER -> reader.nextInt() != 0
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> throw IllegalStateException("Expected BOOLEAN or NUMBER but was $token")
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Boolean?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.value(value)
    }
}
