/*
 * Gson adapter that turns a HexColor into its string value on write and builds a HexColor from a
 * JSON string on read, keeping JSON null as null both ways.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeister.data.model.HexColor
import java.io.IOException

class HexColorAdapter : TypeAdapter<HexColor?>() {
    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: HexColor?) {
        writer.value(value?.value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): HexColor? {
        val token: JsonToken = reader.peek()
        // Peeking first lets a JSON null be consumed here, because nextString would throw on a
        // null token.
        return if (token === JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            HexColor(reader.nextString())
        }
    }
}
