/*
 * Converts a JSON number to LinePosition through LinePosition.from and writes a LinePosition's
 * value back. A JSON null reads as null. An unmatched number is logged and then falls back to the
 * constructor's fallbackValue, so only JSON null gives null.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.panda.LinePosition

class LinePositionAdapter constructor(private val fallbackValue: LinePosition) : TypeAdapter<LinePosition?>() {
    override fun write(out: JsonWriter, value: LinePosition?) {
        // A null LinePosition emits nothing at all.
        if (value != null) out.value(value.value)
    }

    override fun read(reader: JsonReader): LinePosition? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // nextInt fails on a non-numeric string before any fallback is considered.
        val jsonValue: Int = reader.nextInt()
        var value = LinePosition.from(jsonValue)

        if (value == null) {
            Log.e("Unknown value '$jsonValue' for enum ${LinePosition::class.java.simpleName}. Falling back to '$fallbackValue'.")
        }

        value = value ?: fallbackValue
        return value
    }
}
