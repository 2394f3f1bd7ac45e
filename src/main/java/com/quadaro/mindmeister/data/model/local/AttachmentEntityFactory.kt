/*
 * Builds AttachmentEntity values either from a server attachment response for a node or from an
 * add-attachment change. Fresh local ids come from the injected LongSource whenever the source
 * data does not already supply one. For a local change, the change's attachment id is reused as
 * the local id; for a remote change, it becomes the remote id.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import com.quadaro.meisterkit.attachment.FileType
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.isLocal
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeLinkData
import com.quadaro.mindmeister.data.model.AttachmentResponse
import com.quadaro.mindmeister.data.utils.LongSource

class AttachmentEntityFactory(private val idGenerator: LongSource) {
    /**
     * Only the node's map id is taken from the node; the response id becomes the remote id, and a
     * new local id is generated.
     */
    fun from(node: NodeEntity, attachment: AttachmentResponse): AttachmentEntity {
        return AttachmentEntity(
            localId = idGenerator.get(),
            localMapId = node.localMapId,
            name = attachment.name,
            type = attachment.contentType,
            size = attachment.size,
            url = attachment.downloadUrl,
            remoteId = attachment.id,
            ownerId = attachment.ownerId,
        )
    }

    fun from(change: AddChange<AttachmentData>, changeEntity: ChangeEntity): AttachmentEntity {
        return when (val newData = change.newData) {
            is NodeAttachmentData -> {
                AttachmentEntity(
                    localId = if (change.isLocal) newData.attachmentId else idGenerator.get(),
                    localMapId = changeEntity.localMapId,
                    name = newData.name,
                    type = newData.contentType,
                    size = newData.size,
                    url = newData.apiDownloadUrl,
                    remoteId = if (change.isLocal) null else newData.attachmentId,
                    ownerId = newData.ownerId,
                )
            }
            is NodeLinkData -> {
                // Links get size 0, no owner and a name that falls back to the URL's string form.
                // The fixed LINK type makes AttachmentEntity require a non-null downloadUrl. For
                // local link changes, the remote id is taken from the change entity.
                AttachmentEntity(
                    localId = if (change.isLocal) newData.attachmentId else idGenerator.get(),
                    localMapId = changeEntity.localMapId,
                    name = newData.name ?: newData.downloadUrl.toString(),
                    type = AttachmentType("application/url", FileType.LINK),
                    size = 0,
                    url = newData.downloadUrl,
                    remoteId = if (change.isLocal) changeEntity.remoteId else newData.attachmentId,
                    ownerId = null,
                )
            }
        }
    }
}
