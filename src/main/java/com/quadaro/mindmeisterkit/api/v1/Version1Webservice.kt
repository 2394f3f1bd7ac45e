/*
 * Sends map changes and file uploads to the version 1 API through a Retrofit service that
 * Version1WebserviceCaller creates once, at construction. The upload methods build multipart
 * requests: a file part with a content type guessed from the file name, plus text/plain parts for
 * the map id and the file type. realtimeDo serializes the changes with the ChangeParser's Gson and
 * removes every key containing "strippable_" from that JSON. It then sends the result as a string.
 * Requests run synchronously inside Outcome.of, so a failed call comes back as a failed Outcome.
 */
package com.quadaro.mindmeisterkit.api.v1

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddAttachmentResponse
import com.quadaro.mindmeisterkit.api.v1.responses.FilesAddImageResponse
import com.quadaro.mindmeisterkit.api.v1.responses.RealtimeDoResponse
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.model.Change
import outcome.Outcome
import outcome.resolve
import java.io.File
import java.net.URLConnection
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class Version1Webservice(
    private val webserviceCaller: Version1WebserviceCaller,
    private val changeParser: ChangeParser
) {
    enum class FileType(val value: String) {
        IDEA_IMAGE("idea_image"),
        ATTACHMENT_FILE("attachment_file"),
        THEME_BACKGROUND("theme_background"),
        ;

        /**
         * Used only when the file name's extension gives no known type: images fall back to any
         * image type, attachments to any type.
         */
        val contentTypeFallback: String
            get() = when (this) {
                IDEA_IMAGE -> "image/*"
                THEME_BACKGROUND -> "image/*"
                ATTACHMENT_FILE -> "*/*"
            }
    }

    private val service = webserviceCaller.createService(Version1Api::class.java)

    // Recursively removes every key containing the given marker, also inside nested objects and arrays
    private fun JsonObject.removeKeysContaining(s: String) {
        // Children are copied out first, because removing keys while iterating keySet would change
        // the map during iteration.
        val oldChildren = mutableMapOf<String, JsonElement>()
        with(this) {
            keySet().forEach { key ->
                oldChildren[key] = this.get(key)
            }
            oldChildren.forEach { (childName, child) ->
                if (childName.contains(s)) {
                    remove(childName)
                } else {
                    when (child) {
                        is JsonObject -> child.removeKeysContaining(s)
                        is JsonArray -> child.iterator().forEach {
                            // Only object elements of an array are searched; nested arrays and
                            // primitives inside arrays are left as they are.
                            if (it is JsonObject) {
                                it.removeKeysContaining(s)
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    fun addImage(file: File, mapId: Long): Outcome<FilesAddImageResponse> {
        val fileType = FileType.IDEA_IMAGE
        val contentType = (URLConnection.guessContentTypeFromName(file.name) ?: fileType.contentTypeFallback).toMediaType()
        val fileRequestBody = file.asRequestBody(contentType)
        // The file name is URL-encoded, so "my photo.png" is sent as "my+photo.png".
        val filePart = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), fileRequestBody)
        val mapIdRequestBody = mapId.toString().toRequestBody("text/plain".toMediaType())
        val fileTypeRequestBody = fileType.value.toRequestBody("text/plain".toMediaType())

        return Outcome.of {
            val call = service.filesAddImage(mapId = mapIdRequestBody, fileType = fileTypeRequestBody, file = filePart)
            webserviceCaller.executeCall(call).resolve().resolve()
        }
    }

    /**
     * Builds the same request as addImage; only the file type value, its fallback of any type, and
     * the service method called differ.
     */
    fun addAttachment(file: File, mapId: Long): Outcome<FilesAddAttachmentResponse> {
        val fileType = FileType.ATTACHMENT_FILE
        val contentType = (URLConnection.guessContentTypeFromName(file.name) ?: fileType.contentTypeFallback).toMediaType()
        val fileRequestBody = file.asRequestBody(contentType)
        val filePart = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), fileRequestBody)
        val mapIdRequestBody = mapId.toString().toRequestBody("text/plain".toMediaType())
        val fileTypeRequestBody = fileType.value.toRequestBody("text/plain".toMediaType())

        return Outcome.of {
            val call = service.filesAddAttachment(mapId = mapIdRequestBody, fileType = fileTypeRequestBody, file = filePart)
            webserviceCaller.executeCall(call).resolve().resolve()
        }
    }

    fun realtimeDo(
        clientRevision: Long,
        mapId: Long,
        timestamp: Long?,
        changes: List<Change>,
    ): Outcome<RealtimeDoResponse> {
        val unformatted = changeParser.gson.toJson(changes)
        // Round-tripping through a JsonArray turns the typed changes into an editable tree;
        // top-level elements that are not objects are left untouched.
        val jsonArray = changeParser.gson.fromJson(unformatted, JsonArray::class.java)
        jsonArray.forEach { jsonObject ->
            if (jsonObject is JsonObject) {
                jsonObject.removeKeysContaining("strippable_")
            }
        }
        val strippedDataString = changeParser.gson.toJson(jsonArray)

        return Outcome.of {
            val call = service.realtimeDo(
                clientVersion = clientRevision,
                mapId = mapId,
                timestamp = timestamp,
                changes = strippedDataString
            )
            webserviceCaller.executeCall(call).resolve().resolve()
        }
    }
}
