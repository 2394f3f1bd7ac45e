package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Base class for Int serialize enum type in specific entity property.
 */
abstract class BaseIntEnumAdapter<T : Enum<*>>(defaultValue: T?) : BaseEnumAdapter<T, Int>(defaultValue) {

    /**
     * Gson's nextInt also accepts a quoted numeric string; other tokens or non-integer text throw.
     */
    final override fun nextValue(reader: JsonReader): Int {
        return reader.nextInt()
    }

    final override fun writeJson(writer: JsonWriter, jsonValue: Int?) {
        writer.value(jsonValue)
    }
}
