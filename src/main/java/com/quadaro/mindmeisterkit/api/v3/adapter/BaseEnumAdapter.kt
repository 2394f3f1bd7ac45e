package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.foundation.Log

/**
 * Base class for serialize a specific enum type in specific entity property.
 *
 * JSON nulls and unknown values are read as [defaultValue]; a null value is written as [defaultValue].
 */
abstract class BaseEnumAdapter<T : Enum<*>, V>(protected val defaultValue: T?) : TypeAdapter<T>() {
    /**
     * Runs only after a value failed to map, so it logs the raw JSON value, not the enum.
     */
    private fun logUnknownValue(value: V) {
        Log.e("Unknown value '$value' for enum ${this::class.java.simpleName}. Falling back to '$defaultValue'.")
    }

    /**
     * Reads the raw JSON scalar; which token type is accepted is fixed by the subclass.
     */
    protected abstract fun nextValue(reader: JsonReader): V
    protected abstract fun writeJson(writer: JsonWriter, jsonValue: V?)
    /**
     * Receives null when both the value and defaultValue are null, and must then return null.
     */
    protected abstract fun getJsonValue(value: T?): V?
    protected abstract fun getValue(value: V): T?

    override fun read(reader: JsonReader): T? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return defaultValue
        }

        // Reached only for a non-null token, so nextValue never sees JSON null.
        val jsonValue: V = nextValue(reader)
        val value: T? = getValue(jsonValue)
        if (value == null) {
            logUnknownValue(jsonValue)
            return defaultValue
        }

        return value
    }

    override fun write(writer: JsonWriter, value: T?) {
        writeJson(writer, getJsonValue(value ?: defaultValue))
    }
}
