/*
 * Gson adapter for android.net.Uri that writes the Uri's string form and reads a string back
 * through SafeUriParser.parse.
 */
package com.quadaro.mindmeister.api.v3.adapter

import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.quadaro.mindmeister.data.utils.SafeUriParser
import com.quadaro.mindmeister.data.utils.nextStringOrNull

class UriAdapter : TypeAdapter<Uri>() {
    override fun write(writer: JsonWriter, value: Uri?) {
        writer.value(value?.toString())
    }

    override fun read(reader: JsonReader): Uri? {
        // The let call skips SafeUriParser when nextStringOrNull gives null, so a null Uri is
        // returned.
        return reader.nextStringOrNull()?.let(SafeUriParser::parse)
    }
}
