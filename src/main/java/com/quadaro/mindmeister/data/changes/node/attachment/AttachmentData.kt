/*
 * Sealed change data for a node attachment, so every implementation lives in this package and
 * module and can be matched exhaustively.
 */
package com.quadaro.mindmeister.data.changes.node.attachment

import com.quadaro.mindmeister.data.changes.Change

sealed interface AttachmentData : Change.Data {
    val attachmentId: Long
    val nodeAttachmentId: Long?

    fun updateAttachmentId(attachmentId: Long): AttachmentData
    /**
     * Takes null, matching the nullable property.
     */
    fun updateNodeAttachmentId(nodeAttachmentId: Long?): AttachmentData
    fun updateIds(attachmentId: Long, nodeAttachmentId: Long?): AttachmentData
}
