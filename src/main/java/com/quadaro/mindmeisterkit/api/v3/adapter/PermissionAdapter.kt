/*
 * Turns a JSON number into Permission via Permission.from and writes a Permission's value back. A
 * JSON null reads as null. An unknown number is logged and replaced by the fallbackValue set at
 * construction.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.panda.Permission

class PermissionAdapter constructor(private val fallbackValue: Permission) : TypeAdapter<Permission?>() {
    override fun write(out: JsonWriter, value: Permission?) {
        // A null Permission emits nothing, not a JSON null.
        if (value != null) out.value(value.value)
    }

    override fun read(reader: JsonReader): Permission? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val jsonValue: Int = reader.nextInt()
        var value = Permission.from(jsonValue)

        if (value == null) {
            Log.e("Unknown value '$jsonValue' for enum ${Permission::class.java.simpleName}. Falling back to '$fallbackValue'.")
        }

        // For example, an unmatched number such as 42 is logged and then returns fallbackValue.
        value = value ?: fallbackValue
        return value
    }
}
