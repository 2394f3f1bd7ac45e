package com.quadaro.mindmeister.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeister.data.logging.Log
import logging.log

/**
 * Shared Gson adapter for enums stored as JSON values of type V. Null or unmatched input falls
 * back to defaultValue, which may itself be null.
 */
abstract class BaseEnumAdapter<T : Enum<*>, V>(val defaultValue: T?) : TypeAdapter<T?>() {
    /**
     * Converts enum value to JSON value to write by JsonWriter
     */
    abstract fun getJsonValue(value: T?): V?

    /**
     * Gets JSON value and converts it back to enum
     */
    abstract fun getValue(value: V): T?

    /**
     * Reads next JSON value from this JsonReader
     */
    abstract fun JsonReader.nextValue(): V

    /**
     * Writes given JSON value into this JsonWriter
     */
    abstract fun JsonWriter.writeJson(jsonValue: V?)

    override fun read(reader: JsonReader): T? {
        val nextToken = reader.peek()

        if (nextToken == JsonToken.NULL) {
            // JSON null has to be consumed, or the reader stays on that token.
            reader.skipValue()

            return defaultValue
        }

        val value = reader.nextValue()

        // An unmatched value is logged instead of thrown, so one unknown value does not abort the
        // whole read.
        return getValue(value) ?: run {
            logUnknownValue(value)
            defaultValue
        }
    }

    override fun write(writer: JsonWriter, value: T?) {
        // A null value is written as the default. With a null default, JSON null is written.
        writer.writeJson(getJsonValue(value ?: defaultValue))
    }

    private fun logUnknownValue(value: V) {
        val enumClassName = javaClass.simpleName
        Log.log {
            "Unknown value '$value' for enum $enumClassName. Falling back to '$defaultValue'."
        }
    }
}
