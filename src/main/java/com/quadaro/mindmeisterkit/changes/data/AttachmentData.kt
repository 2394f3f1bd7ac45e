/*
 * Snapshot of an attachment model in the shape used inside change payloads, built through
 * initWithModel.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Attachment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AttachmentData(
    @Expose val id: Long,
    @Expose val filename: String,
    @Expose val size: Long,
    @Expose val url: String,
    @Expose val owner: Long,
    @Expose val createdAt: String,
    @Expose val contentType: String,
    @Expose @SerializedName("api_url") val apiUrl: String?,
    @Expose val localAttachmentId: Long?
) {
    companion object {
        /**
         * The id prefers the online id and falls back to the local id. Null file name, url and
         * type become empty strings, and apiUrl is always null. For an attachment without an
         * online id, both id and localAttachmentId hold the local id.
         */
        fun initWithModel(attachment: Attachment): AttachmentData =
            AttachmentData(
                id = attachment.onlineID ?: attachment.id,
                filename = attachment.fileName ?: "",
                size = attachment.size,
                url = attachment.url ?: "",
                owner = attachment.ownerID,
                createdAt = Attachment.serializeDate(attachment.createdAt),
                contentType = attachment.type ?: "",
                apiUrl = null,
                localAttachmentId = attachment.id
            )
    }
}
