/*
 * Converts between Date and JSON for Gson. deserialize accepts epoch milliseconds as a number or
 * as one of two ISO-style string patterns, and serialize always writes epoch milliseconds, so
 * values this adapter writes come back through the number branch.
 */
package com.quadaro.mindmeisterkit.changes.serialization

import android.annotation.SuppressLint
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Transformer to deserialize JSON Date to JAVA/KOTLIN Date
 *
 * Timestamps may be numbers or strings
 */
class DateTypeAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    @SuppressLint("SimpleDateFormat")
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date {
        val jsonPrimitive = json?.asJsonPrimitive ?: throw Exception("Wrong json format")

        when {
            // Numbers are read as milliseconds since the epoch, the same unit that serialize
            // writes.
            jsonPrimitive.isNumber -> return Date(jsonPrimitive.asLong)
            jsonPrimitive.isString -> {
                // The first pattern has a literal Z and so needs UTC set explicitly. The second
                // takes an offset such as +02:00 from the text itself. Both are created anew on
                // each call, so no instance is shared between calls.
                val formats = listOf(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") },
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"))
                // Patterns are tried in order and the first that parses wins. A ParseException
                // only moves on to the next pattern.
                for (format in formats) {
                    try {
                        return format.parse(jsonPrimitive.asString)
                    } catch (ignored: ParseException) {
                    }
                }
                // Lists both patterns in the error so the rejected text can be compared against
                // them.
                val formatStrings = formats.mapNotNull { it.toPattern() }.joinToString(", ")
                throw JsonParseException("Unparsable date: ${jsonPrimitive.asString}. Supported formats: " + formatStrings)
            }
            else -> {
                val timestamp = json.asJsonPrimitive?.asLong ?: throw Exception("Could not deserialize timestamp.")
                return Date(timestamp)
            }
        }
    }

    @Throws(Exception::class)
    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null Date is rejected rather than written as JSON null.
        src ?: throw Exception("Could not serialize timestamp.")
        return JsonPrimitive(src.time)
    }
}
