/*
 * A Gson adapter that maps Unix timestamps in seconds to Date and back. Reading multiplies by 1000
 * to get milliseconds, and writing divides by 1000.
 */
package com.quadaro.mindmeister.api.v2.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.util.Date

internal class TimestampAdapter : TypeAdapter<Date?>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Date {
        // A value of 90 becomes Date(90000), which is 90 seconds after the epoch.
        return Date(reader.nextLong() * 1000)
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Date?) {
        value ?: return
        // Integer division drops the milliseconds, so a time of 90500 ms is written as 90.
        writer.value(value.time / 1000)
    }

}
