package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Base class for String serialize enum type in specific entity property.
 */
abstract class BaseStringEnumAdapter<T : Enum<*>>(defaultValue: T?) : BaseEnumAdapter<T, String>(defaultValue) {

    /**
     * nextString also accepts a JSON number and returns its text; objects, arrays and booleans
     * throw.
     */
    final override fun nextValue(reader: JsonReader): String {
        return reader.nextString()
    }

    final override fun writeJson(writer: JsonWriter, jsonValue: String?) {
        writer.value(jsonValue)
    }
}
