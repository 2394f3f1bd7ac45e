/*
 * Holds the metadata of a file attached to a node and returns copies with replaced ids through the
 * AttachmentData update methods. Equality and hashing look only at attachmentId, name and size.
 */
package com.quadaro.mindmeister.data.changes.node.attachment

import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import java.net.URL

data class NodeAttachmentData(
    override val nodeAttachmentId: Long?,
    override val attachmentId: Long,
    val contentType: AttachmentType,
    val name: String,
    val size: Long,
    val apiDownloadUrl: URL?,
    val ownerId: Long
) : AttachmentData {
    override fun updateNodeAttachmentId(nodeAttachmentId: Long?): AttachmentData = copy(nodeAttachmentId = nodeAttachmentId)
    override fun updateAttachmentId(attachmentId: Long) = copy(attachmentId = attachmentId)
    override fun updateIds(attachmentId: Long, nodeAttachmentId: Long?) = copy(
        nodeAttachmentId = nodeAttachmentId,
        attachmentId = attachmentId
    )

    /**
     * Because nodeAttachmentId, contentType, apiDownloadUrl and ownerId are ignored, a copy from
     * updateNodeAttachmentId still equals its source. The javaClass check rejects null and any
     * other class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NodeAttachmentData

        if (attachmentId != other.attachmentId) return false
        if (name != other.name) return false
        if (size != other.size) return false

        return true
    }

    /**
     * Hashes the same three fields as equals, so equal objects share a hash.
     */
    override fun hashCode(): Int {
        var result = attachmentId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }
}
