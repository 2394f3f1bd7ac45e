/*
 * Deserializes a realtime-do reply into a RealtimeDoResponseResult. The inherited jsonResult
 * screens the object for API errors, and Gson then maps the re-serialized text to
 * RealtimeDoResponse. Every failure is folded into the result's error field rather than thrown.
 */
package com.quadaro.mindmeisterkit.api.v1.responses.serialization

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimeDoResponse
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimeDoResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.Version1Error
import gc.unwrap
import java.lang.reflect.Type

class RealtimeDoResponseResultDeserializer(val gson: Gson) : ResponseResultDeserializer(), JsonDeserializer<RealtimeDoResponseResult> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): RealtimeDoResponseResult {
        return try {
            val jsonObject = json.asJsonObject
            val parsedData = jsonResult(jsonObject).unwrap()

            // The registered Gson also decides how the nested entries are read, which is the job
            // of a Response adapter such as RealtimeDoResponseResponseTypeAdapter.
            val jsonElement = gson.fromJson<RealtimeDoResponse>(parsedData, RealtimeDoResponse::class.java)
            RealtimeDoResponseResult(jsonElement, null)
        } catch (e: Version1Error) {
            RealtimeDoResponseResult(null, e)
        } catch (e: Exception) {
            // A non-object body or a mismatched shape is reported with code 2001 (Parser) and the
            // exception's localized message.
            RealtimeDoResponseResult(null, Version1Error(
                Version1Error.Error.Parser.code, e.localizedMessage
            ))
        }

    }

}
