/*
 * Holds a link attached to a node, made of its URL and an optional name, and returns copies with
 * replaced ids through the AttachmentData update methods.
 */
package com.quadaro.mindmeister.data.changes.node.attachment

import java.net.URL

data class NodeLinkData(
    override val attachmentId: Long,
    override val nodeAttachmentId: Long?,
    val downloadUrl: URL,
    val name: String?
) : AttachmentData {
    /**
     * All four fields count here. Unlike NodeAttachmentData, a copy with a different
     * nodeAttachmentId no longer equals its source.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeLinkData) return false

        if (attachmentId != other.attachmentId) return false
        if (nodeAttachmentId != other.nodeAttachmentId) return false
        if (downloadUrl != other.downloadUrl) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = attachmentId.hashCode()
        // A null nodeAttachmentId or name adds 0, which matches the null-aware checks in equals.
        result = 31 * result + (nodeAttachmentId?.hashCode() ?: 0)
        result = 31 * result + downloadUrl.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun updateNodeAttachmentId(nodeAttachmentId: Long?): AttachmentData = this.copy(nodeAttachmentId = nodeAttachmentId)
    override fun updateAttachmentId(attachmentId: Long) = copy(attachmentId = attachmentId)
    override fun updateIds(attachmentId: Long, nodeAttachmentId: Long?) = copy(
        attachmentId = attachmentId,
        nodeAttachmentId = nodeAttachmentId
    )
}
