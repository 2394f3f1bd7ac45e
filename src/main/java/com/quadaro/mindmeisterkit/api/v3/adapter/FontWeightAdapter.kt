/*
 * Reads a JSON string into FontWeight with FontWeight.from and writes a FontWeight's value string
 * back. JSON null reads as null. An unknown string is logged and then replaced by the
 * constructor's fallbackValue, so read returns null only for JSON null.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.panda.FontWeight

internal class FontWeightAdapter constructor(private val fallbackValue: FontWeight) : TypeAdapter<FontWeight?>() {
    override fun write(out: JsonWriter, value: FontWeight?) {
        // A null weight emits nothing; unlike ImagePositionAdapter, no JSON null is written.
        if (value != null) out.value(value.value)
    }

    override fun read(reader: JsonReader): FontWeight? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val jsonValue: String = reader.nextString()
        var value = FontWeight.from(jsonValue)

        if (value == null) {
            Log.e("Unknown value '$jsonValue' for enum ${FontWeight::class.java.simpleName}. Falling back to '$fallbackValue'.")
        }

        // Logging happens before this step, so the log names both the raw string and the fallback
        // that replaces it.
        value = value ?: fallbackValue
        return value
    }
}
