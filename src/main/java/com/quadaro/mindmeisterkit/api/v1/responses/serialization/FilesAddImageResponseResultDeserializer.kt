/*
 * Parses a files-add-image reply into a FilesAddImageResponseResult. The jsonResult error checks
 * run first, then Gson builds FilesAddImageResponse. The result carries exactly one of response or
 * error.
 */
package com.quadaro.mindmeisterkit.api.v1.responses.serialization

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddImageResponse
import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddImageResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.Version1Error
import gc.unwrap
import java.lang.reflect.Type

class FilesAddImageResponseResultDeserializer(val gson: Gson) : ResponseResultDeserializer(), JsonDeserializer<FilesAddImageResponseResult> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): FilesAddImageResponseResult {

        return try {
            val json = json.asJsonObject
            // Errors found in the REST "rsp" block, in the JSON-RPC "error" block, or from a
            // "history" key end up in the Version1Error catch below.
            val parsedData = jsonResult(json).unwrap()

            FilesAddImageResponseResult(gson.fromJson<FilesAddImageResponse>(parsedData, FilesAddImageResponse::class.java), null)
        } catch (e: Version1Error) {
            FilesAddImageResponseResult(null, e)
        } catch (e: Exception) {
            // Failures that are not API errors are wrapped in a Parser-coded Version1Error, for
            // example a body that is not an object or does not match FilesAddImageResponse.
            FilesAddImageResponseResult(null, Version1Error(
                Version1Error.Error.Parser.code, e.localizedMessage
            ))
        }

    }

}
