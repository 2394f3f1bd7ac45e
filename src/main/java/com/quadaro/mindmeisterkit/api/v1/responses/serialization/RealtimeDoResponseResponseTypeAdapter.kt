/*
 * Reads one realtime-do response entry into RealtimeDoResponse.Response, taking client_id and an
 * id that falls back to idea_comment_id. When a field is absent or not a primitive, -1 is used.
 * The top-level longOrNull performs each key lookup.
 */
package com.quadaro.mindmeisterkit.api.v1.responses.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimeDoResponse
import java.lang.reflect.Type

class RealtimeDoResponseResponseTypeAdapter : JsonDeserializer<RealtimeDoResponse.Response> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RealtimeDoResponse.Response {
        // Unlike the ResponseResult deserializers, this adapter catches nothing. A null element
        // throws here, and asJsonObject throws on a non-object element.
        val jsonObject = json?.asJsonObject ?: throw Exception("Wrong json format")

        val clientId: Long? = jsonObject.longOrNull("client_id")

        var jointId: Long? = jsonObject.longOrNull("id")

        // Fall back to the idea comment id
        if (jointId == null) {
            // This is read only when "id" is missing, JSON null or non-primitive. For example,
            // {"client_id":5,"idea_comment_id":9} yields Response(5, 9).
            jointId = jsonObject.longOrNull("idea_comment_id")
        }

        return RealtimeDoResponse.Response(
            clientId ?: -1,
            jointId ?: -1
        )

    }

}

/**
 * Returns the value under [key] as Long if it is a primitive, otherwise null.
 */
fun JsonObject.longOrNull(key: String): Long? {
    if (this.has(key)) {
        val element = this.get(key)
        // JSON null is a JsonNull, not a primitive, so it yields null. A numeric string such as
        // "42" still converts, because asLong parses string primitives.
        if (element.isJsonPrimitive) {
            return element.asLong
        }
    }
    return null
}
