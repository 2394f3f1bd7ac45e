package com.quadaro.mindmeister.api.v3.model.attachments

import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import com.google.gson.annotations.SerializedName
import android.net.Uri
import java.net.URL

/**
 * This model represents the JSON response from the API when attachments have been uploaded
 */
data class UploadFileResponse<T>(
    val file: T
) {

    /**
     * An uploaded file
     */
    interface File {
        /**
         * Image and Document both implement this, so callers can read id and owner without knowing
         * which type T holds.
         */
        val id: Long
        /**
         * Gson fills this from the JSON key "owner" unchanged; only url is renamed through
         * SerializedName.
         */
        val owner: Long
    }

    /**
     * Represents the image that was just uploaded
     */
    data class Image(
        override val id: Long,
        @SerializedName("api_url") val url: Uri,
        override val owner: Long,
        val size: ImageSize
    ) : File {
        /**
         * Size of the uploaded image
         */
        data class ImageSize(val width: Int, val height: Int)
    }

    /**
     * Represents the document that was just uploaded
     */
    data class Document(
        override val id: Long,
        @SerializedName("api_url") val url: URL,
        override val owner: Long,
        val size: Long,
        val contentType: AttachmentType
    ) : File
}
