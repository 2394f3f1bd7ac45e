package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.api.v3.adapter.UnsupportedChangeException
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeLinkData
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.AttachmentRepository

/**
 * Maps the attachment ids inside a change to the ids sent to the server, resolving each id through
 * the stored attachment.
 */
internal class ChangeIdMapperImpl(
    private val attachmentRepository: AttachmentRepository,
) : ChangeIdMapper {

    // Add operations resolve the attachment ids of the data from the stored attachment;
    // Remove operations map the data's ids to the remote ids of the attachment and the change.
    private suspend fun Change<AttachmentData>.toRemoteIds(changeEntity: ChangeEntity): Change<AttachmentData> {
        // Each change kind rewrites only the slots it carries: EditChange rewrites both newData
        // and oldData, AddChange only newData, and DeleteChange only oldData.
        return when (this) {
            is EditChange<AttachmentData> -> {
                when (operation) {
                    Change.Operation.Add -> {
                        // The stored attachment is looked up by the id in the data, so that id
                        // must resolve in the repository before mapping.
                        val newAttachment = attachmentRepository.getAttachment(newData.attachmentId)
                        // NodeAttachmentData swaps in the attachment's remote id and keeps its own
                        // id when there is none yet. NodeLinkData takes the local id. Both then
                        // get the node attachment id set to the local id.
                        val newAttachmentData = when (val data = newData) {
                            is NodeAttachmentData -> data.copy(attachmentId = newAttachment.remoteId ?: data.attachmentId)
                            is NodeLinkData -> data.copy(newAttachment.localId)
                        }.updateNodeAttachmentId(newAttachment.localId)
                        val oldAttachment = attachmentRepository.getAttachment(newData.attachmentId)
                        val oldAttachmentData = when (val data = oldData) {
                            is NodeAttachmentData -> data.copy(attachmentId = oldAttachment.remoteId ?: data.attachmentId)
                            is NodeLinkData -> data.copy(oldAttachment.localId)
                        }.updateNodeAttachmentId(oldAttachment.localId)
                        copy(newData = newAttachmentData, oldData = oldAttachmentData)
                    }
                    Change.Operation.Remove -> {
                        val newAttachment = attachmentRepository.getAttachment(oldData.attachmentId)
                        // For Remove, each id prefers the remote value and falls back to the
                        // attachment's local id, so an attachment or change not yet synced still
                        // gets a usable id.
                        val newAttachmentData = newData.updateIds(
                            newAttachment.remoteId ?: newAttachment.localId,
                            changeEntity.remoteId ?: newAttachment.localId,
                        )
                        val oldAttachment = attachmentRepository.getAttachment(oldData.attachmentId)
                        val oldAttachmentData = oldData.updateIds(
                            oldAttachment.remoteId ?: oldAttachment.localId,
                            changeEntity.remoteId ?: oldAttachment.localId,
                        )
                        copy(newData = newAttachmentData, oldData = oldAttachmentData)
                    }
                    // Edit is not a valid operation for attachment data, so it is rejected with
                    // UnsupportedChangeException instead of being passed on unmapped.
                    Change.Operation.Edit -> throw UnsupportedChangeException(entity, operation)
                }
            }
            is AddChange<AttachmentData> -> {
                when (operation) {
                    Change.Operation.Add -> {
                        val attachment = attachmentRepository.getAttachment(newData.attachmentId)
                        val newAttachmentData = when (val data = newData) {
                            is NodeAttachmentData -> data.copy(attachmentId = attachment.remoteId ?: data.attachmentId)
                            is NodeLinkData -> data.copy(attachment.localId)
                        }.updateNodeAttachmentId(attachment.localId)
                        copy(newData = newAttachmentData)
                    }
                    Change.Operation.Remove -> {
                        // Only newData is rewritten here, but the attachment is found through
                        // oldData's id.
                        val attachment = attachmentRepository.getAttachment(oldData.attachmentId)
                        val newAttachmentData = newData.updateIds(
                            attachment.remoteId ?: attachment.localId,
                            changeEntity.remoteId ?: attachment.localId,
                        )
                        copy(newData = newAttachmentData)
                    }
                    Change.Operation.Edit -> throw UnsupportedChangeException(entity, operation)
                }
            }
            is DeleteChange<AttachmentData> -> {
                when (operation) {
                    Change.Operation.Add -> {
                        val attachment = attachmentRepository.getAttachment(newData.attachmentId)
                        val newAttachmentData = when (val data = oldData) {
                            is NodeAttachmentData -> data.copy(attachmentId = attachment.remoteId ?: data.attachmentId)
                            is NodeLinkData -> data.copy(attachment.localId)
                        }.updateNodeAttachmentId(attachment.localId)
                        copy(oldData = newAttachmentData)
                    }
                    Change.Operation.Remove -> {
                        val attachment = attachmentRepository.getAttachment(oldData.attachmentId)
                        val newAttachmentData = oldData.updateIds(
                            attachment.remoteId ?: attachment.localId,
                            changeEntity.remoteId ?: attachment.localId,
                        )
                        copy(oldData = newAttachmentData)
                    }
                    Change.Operation.Edit -> throw UnsupportedChangeException(entity, operation)
                }
            }
        }
    }
}
