/*
 * Applies a stored attachment change to local data, choosing the action by the change's kind.
 * Deletes are handled by re-linking through the attachment id in the old data, and adds are saved
 * together with their change entity. Edits are rejected.
 */
package com.quadaro.mindmeister.data.changes.node.attachment

import com.quadaro.mindmeister.api.v3.adapter.UnsupportedChangeException
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.AttachmentRepository

internal class NodeAttachmentChangeUseCase(
    private val attachmentRepository: AttachmentRepository
) : ChangeUseCase<Change<AttachmentData>>() {

    override suspend fun invoke(changeEntity: ChangeEntity) {
        val change = changeEntity.change
        when (change) {
            is DeleteChange -> {
                // Only the attachment id from oldData and the change's node id are passed on; the
                // other old fields go unused here.
                attachmentRepository.attachToNode(change.oldData.attachmentId, change.nodeId)
            }
            is AddChange -> {
                attachmentRepository.saveAddChange(change, changeEntity)
            }
            is EditChange -> {
                // Edit changes to attachments have no handling, so the exception carries the
                // entity and the operation that was attempted.
                throw UnsupportedChangeException(change.entity, change.operation)
            }
        }
    }
}
