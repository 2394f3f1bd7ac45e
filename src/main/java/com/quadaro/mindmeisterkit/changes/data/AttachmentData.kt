package com.quadaro.mindmeisterkit.changes.data

import com.quadaro.mindmeisterkit.model.Attachment

import d8.a_2
import d8.c_2

data class AttachmentData(
    @a_2 val id: Long,
    @a_2 val filename: String,
    @a_2 val size: Long,
    @a_2 val url: String,
    @a_2 val owner: Long,
    @a_2 val createdAt: String,
    @a_2 val contentType: String,
    @a_2 @c_2("api_url") val apiUrl: String?,
    @a_2 val localAttachmentId: Long?
) {
    companion object {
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
