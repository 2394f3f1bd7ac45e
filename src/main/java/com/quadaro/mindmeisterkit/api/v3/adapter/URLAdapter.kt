/*
 * Parses a JSON string into java.net.URL and writes a URL back as its toString(). A JSON null
 * reads as null, and a null URL emits nothing.
 */
package com.quadaro.mindmeisterkit.api.v3.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeisterkit.foundation.Log
import java.net.URL

internal class URLAdapter : TypeAdapter<URL?>() {
    override fun write(out: JsonWriter, value: URL?) {
        if (value != null) out.value(value.toString())
    }

    override fun read(reader: JsonReader): URL? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val jsonValue: String = reader.nextString()

        return if (jsonValue != null) {
            try {
                // URL's constructor throws MalformedURLException for text with no known protocol,
                // such as "abc". Catching it makes the field read as null instead of failing the
                // whole parse.
                URL(jsonValue)
            } catch (e: Exception) {
                // "topic:" values are not valid URLs and are dropped without logging
                if (!jsonValue.startsWith("topic:")) Log.exception(e)
                null
            }
        } else null
    }
}
