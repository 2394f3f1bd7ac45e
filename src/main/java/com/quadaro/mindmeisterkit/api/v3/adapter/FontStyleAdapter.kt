/*
 * Reads a JSON string into FontStyle through FontStyle.from and writes a FontStyle's value string
 * back. A JSON null reads as null, but an unrecognised string is logged and replaced by the
 * fallbackValue chosen at construction.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.panda.FontStyle

internal class FontStyleAdapter constructor(private val fallbackValue: FontStyle) : TypeAdapter<FontStyle?>() {
    override fun write(out: JsonWriter, value: FontStyle?) {
        // A null FontStyle emits nothing at all, not a JSON null.
        if (value != null) out.value(value.value)
    }

    override fun read(reader: JsonReader): FontStyle? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val jsonValue: String = reader.nextString()
        var value = FontStyle.from(jsonValue)

        if (value == null) {
            Log.e("Unknown value '$jsonValue' for enum ${FontStyle::class.java.simpleName}. Falling back to '$fallbackValue'.")
        }

        // For example, an unmatched string such as "x" gives null from from(), is logged, and then
        // becomes fallbackValue.
        value = value ?: fallbackValue
        return value
    }
}
