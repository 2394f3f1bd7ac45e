/*
 * Gson adapter that turns a Date into a JSON string and back. Both directions go through the
 * shared Version2DateFormatter, so written dates use the same pattern that parsing expects.
 */
package com.quadaro.mindmeisterkit.api.v2.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.api.v2.Version2DateFormatter
import java.io.IOException
import java.util.Date

internal class DateTimeAdapter : TypeAdapter<Date>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Date? = reader.nextString()?.let {
        Version2DateFormatter.formatter.parse(it)
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, date: Date?) {
        date?.also {
            writer.value(Version2DateFormatter.formatter.format(it))
        }
    }
}
