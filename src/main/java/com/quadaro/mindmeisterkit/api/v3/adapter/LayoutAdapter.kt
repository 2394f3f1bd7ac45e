/*
 * Reads a JSON number into Layout with Layout.from and writes a Layout's value back. A JSON null
 * reads as null. An unknown number is logged and replaced by the fallbackValue given at
 * construction.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.panda.Layout

internal class LayoutAdapter constructor(private val fallbackValue: Layout) : TypeAdapter<Layout?>() {
    override fun write(out: JsonWriter, value: Layout?) {
        // A null Layout writes nothing, so there is no JSON null on output.
        if (value != null) out.value(value.value)
    }

    override fun read(reader: JsonReader): Layout? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val jsonValue: Int = reader.nextInt()
        var value = Layout.from(jsonValue)

        if (value == null) {
            Log.e("Unknown value '$jsonValue' for enum ${Layout::class.java.simpleName}. Falling back to '$fallbackValue'.")
        }

        // For example, an unmatched number such as 99 is logged and then returns fallbackValue.
        value = value ?: fallbackValue
        return value
    }
}
