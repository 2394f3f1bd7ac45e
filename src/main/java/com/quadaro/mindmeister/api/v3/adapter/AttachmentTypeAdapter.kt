/*
 * Converts an attachment type to and from a plain JSON string. Serialization writes
 * `src.asString()`. Deserialization reads the string back and pairs it with the file type that
 * `FileType.fromExtensionOrMime` derives from it, passing null as the first argument.
 */
package com.quadaro.mindmeister.api.v3.adapter

import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.quadaro.meisterkit.attachment.FileType
import java.lang.reflect.Type

/**
 * Adapter to convert AttachmentType to JSON and vice-versa
 */
class AttachmentTypeAdapter : JsonSerializer<AttachmentType>, JsonDeserializer<AttachmentType> {
    override fun serialize(
        src: AttachmentType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(src.asString())
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AttachmentType {
        // Gson's `asString` throws when the element is an object, an array or JSON null.
        val url = json.asString

        return AttachmentType(url, FileType.fromExtensionOrMime(null, url))
    }
}
