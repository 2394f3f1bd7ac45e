/*
 * Gson adapter that writes a URL as its string form and reads a JSON string into java.net.URL,
 * yielding null instead of throwing when the text cannot be parsed.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.utils.nextStringOrNull
import java.net.URL
import kotlin.text.startsWith
import logging.exception

class URLAdapter : TypeAdapter<URL>() {
    override fun write(writer: JsonWriter, value: URL?) {
        writer.value(value?.toString())
    }

    override fun read(reader: JsonReader): URL? {
        // When nextStringOrNull returns null, no parsing is attempted and null is returned.
        return reader.nextStringOrNull()?.toURL()
    }

    // Topic links are not valid URLs and are expected, so they are not logged
    private fun String.toURL(): URL? = kotlin.runCatching { URL(this) }
        .getOrElse {
            // Any other parse failure is logged through Log.exception, and both cases end in null.
            if (!this.startsWith("topic:")) {
                Log.exception(it)
            }
            null
        }
}
