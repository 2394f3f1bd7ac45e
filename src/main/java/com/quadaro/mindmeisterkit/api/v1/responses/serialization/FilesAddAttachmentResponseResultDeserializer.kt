/*
 * Turns a files-add-attachment reply into a FilesAddAttachmentResponseResult that holds either the
 * parsed response or a Version1Error. The raw object is first checked by the shared jsonResult,
 * and the injected Gson then maps the body.
 */
package com.quadaro.mindmeisterkit.api.v1.responses.serialization

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddAttachmentResponse
import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddAttachmentResponseResult
import com.quadaro.mindmeisterkit.api.v1.responses.Version1Error
import gc.unwrap
import java.lang.reflect.Type

class FilesAddAttachmentResponseResultDeserializer(val gson: Gson) :
    ResponseResultDeserializer(),
    JsonDeserializer<FilesAddAttachmentResponseResult> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): FilesAddAttachmentResponseResult {

        return try {
            val json = json.asJsonObject
            val parsedData = jsonResult(json).unwrap()
            // jsonResult hands back the whole object re-serialized as text, so Gson parses it a
            // second time, this time into FilesAddAttachmentResponse.
            FilesAddAttachmentResponseResult(gson.fromJson<FilesAddAttachmentResponse>(parsedData, FilesAddAttachmentResponse::class.java), null)
        } catch (e: Version1Error) {
            // A Version1Error thrown inside the try is kept unchanged as the result's error.
            FilesAddAttachmentResponseResult(null, e)
        } catch (e: Exception) {
            // Any other exception becomes a Parser error (code 2001) carrying its localized
            // message, so exceptions do not escape this method. One example is asJsonObject
            // failing on an array or primitive.
            FilesAddAttachmentResponseResult(null, Version1Error(
                Version1Error.Error.Parser.code, e.localizedMessage
            ))
        }
    }
}
