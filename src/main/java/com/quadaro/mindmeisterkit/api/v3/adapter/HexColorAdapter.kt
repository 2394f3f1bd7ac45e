/*
 * Wraps any JSON string in a HexColor without checking its format, and writes a HexColor back as
 * its value string. A JSON null reads as null; a null HexColor emits nothing.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.model.panda.HexColor

class HexColorAdapter: TypeAdapter<HexColor?>() {
    override fun write(out: JsonWriter, value: HexColor?) {
        if (value != null) out.value(value.value)
    }

    override fun read(reader: JsonReader): HexColor? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // The string is passed to HexColor unchanged, so a value such as "red" is kept as is.
        return  reader.nextString()?.let { HexColor(it) }
    }
}
