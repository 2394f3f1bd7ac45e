/*
 * Gives `BaseEnumAdapter` string reading and writing, so subclasses only map constants to strings
 * and back.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

abstract class BaseStringEnumAdapter<T : Enum<*>>(defaultValue: T? = null) : BaseEnumAdapter<T, String>(defaultValue) {
    override fun JsonReader.nextValue(): String = nextString()

    override fun JsonWriter.writeJson(jsonValue: String?) {
        // A null string is written as JSON null.
        value(jsonValue)
    }
}
