/*
 * Gives `BaseEnumAdapter` integer reading and writing, so subclasses only map constants to ints
 * and back.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

abstract class BaseIntEnumAdapter<T : Enum<*>>(defaultValue: T? = null) : BaseEnumAdapter<T, Int>(defaultValue) {
    override fun JsonReader.nextValue(): Int = nextInt()

    override fun JsonWriter.writeJson(jsonValue: Int?) {
        // A null int is written as JSON null.
        value(jsonValue)
    }
}
