/*
 * Converts ImagePosition to and from its toInt() number, matching only Top, Bottom, Left and
 * Right. Unknown numbers are not logged and have no fallback.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.model.panda.ImagePosition

class ImagePositionAdapter: TypeAdapter<ImagePosition?>() {
    override fun write(out: JsonWriter, value: ImagePosition?) {
        // A null position writes JSON null, since JsonWriter.value(Number) emits null for a null
        // argument.
        out.value(if (value != null) value.toInt() else null)
    }

    override fun read(reader: JsonReader): ImagePosition? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // Any number outside the four cases reads as null, the same result as a JSON null.
        return when (reader.nextInt()) {
            ImagePosition.Top.toInt() -> ImagePosition.Top
            ImagePosition.Bottom.toInt() -> ImagePosition.Bottom
            ImagePosition.Left.toInt() -> ImagePosition.Left
            ImagePosition.Right.toInt() -> ImagePosition.Right
            else -> null
        }
    }
}
