/*
 * Deserializes a realtime-poll reply into a RealtimePollResponseResult. The shared jsonResult
 * screen runs first, and the injected Gson then parses the re-serialized text into
 * RealtimePollResponse. Either branch returns a result instead of throwing.
 */
package com.quadaro.mindmeisterkit.api.v1.responses.serialization

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimePollResponse
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimePollResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.Version1Error
import gc.unwrap
import java.lang.reflect.Type

class RealtimePollResponseResultDeserializer(val gson: Gson) : ResponseResultDeserializer(), JsonDeserializer<RealtimePollResponseResult> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): RealtimePollResponseResult {
        return try {
            val jsonObject = json.asJsonObject
            // If the reply carries a REST failure, a JSON-RPC error or a "history" key, the
            // Version1Error from that check is what the catch below receives.
            val parsedData = jsonResult(jsonObject).unwrap()

            val jsonElement = gson.fromJson<RealtimePollResponse>(parsedData, RealtimePollResponse::class.java)
            RealtimePollResponseResult(jsonElement, null)
        } catch (e: Version1Error) {
            RealtimePollResponseResult(null, e)
        } catch (e: Exception) {
            // All other exceptions collapse into a Parser error (code 2001), so callers only need
            // to inspect the result's error field.
            RealtimePollResponseResult(null, Version1Error(
                Version1Error.Error.Parser.code, e.localizedMessage
            ))
        }

    }

}
