/*
 * Holds one attachment record as read by Gson, where the JSON field ideaAttachmentId fills
 * nodeAttachmentId.
 */
package com.quadaro.mindmeister.data.model

import com.google.gson.annotations.SerializedName
import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import java.net.URL

data class AttachmentResponse(

    val id: Long,
    @SerializedName("ideaAttachmentId")
    val nodeAttachmentId: Long,
    val name: String,

    val contentType: AttachmentType,
    val size: Long,
    val downloadUrl: URL,
    val ownerId: Long
)
