/*
 * Reads a JSON number into Shape via Shape.from and writes a Shape's value back. A JSON null reads
 * as null. An unrecognised number is logged and replaced by the constructor's fallbackValue.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.panda.Shape

internal class ShapeAdapter constructor(private val fallbackValue: Shape) : TypeAdapter<Shape?>() {
    override fun write(out: JsonWriter, value: Shape?) {
        // A null Shape writes nothing at all.
        if (value != null) out.value(value.value)
    }

    override fun read(reader: JsonReader): Shape? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val jsonValue: Int = reader.nextInt()
        var value = Shape.from(jsonValue)

        if (value == null) {
            Log.e("Unknown value '$jsonValue' for enum ${Shape::class.java.simpleName}. Falling back to '$fallbackValue'.")
        }

        // Only JSON null can make read return null; every other number yields a Shape.
        value = value ?: fallbackValue
        return value
    }
}
