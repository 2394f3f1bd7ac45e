package json

import com.google.gson.JsonElement

/**
 * Reads fields of Gson JSON objects. A missing field, JSON null, a value of another kind or a
 * receiver that is not an object all give null.
 */
object JsonHelper {

    fun getJsonElement(json: JsonElement?, key: String): JsonElement? {
        if (json == null || !json.isJsonObject) return null
        return json.asJsonObject.get(key)?.takeUnless { it.isJsonNull }
    }

    fun getString(json: JsonElement?, key: String): String? =
        getJsonElement(json, key)?.takeIf { it.isJsonPrimitive }?.asString

    /**
     * A number, or a string holding one, e.g. "42"; anything else gives null.
     */
    fun getLong(json: JsonElement?, key: String): Long? {
        val primitive = getJsonElement(json, key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive ?: return null
        return if (primitive.isNumber) primitive.asLong else primitive.asString.toLongOrNull()
    }
}
