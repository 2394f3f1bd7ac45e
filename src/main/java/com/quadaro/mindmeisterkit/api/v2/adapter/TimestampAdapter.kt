/*
 * Gson adapter that stores a Date in JSON as whole Unix seconds. It converts between those seconds
 * and the milliseconds that Date holds.
 */
package com.quadaro.mindmeisterkit.api.v2.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

class TimestampAdapter : TypeAdapter<Date>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Date {
        return Date(reader.nextLong() * 1000)
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, date: Date?) {
        if (date != null) {
            // Sub-second parts are truncated, so 1500 ms is written as 1 and reads back as 1000
            // ms.
            val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(date.time)
            writer.value(seconds)
        }
    }
}
