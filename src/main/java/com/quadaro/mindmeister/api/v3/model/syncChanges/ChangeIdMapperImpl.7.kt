package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.changes.node.connection.ConnectionData
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.repository.ConnectionRepository

/**
 * Maps ids inside sync changes: connection changes get remote ids, attachment removals get local
 * ids.
 */
class ChangeIdMapperImpl(
    private val attachmentRepository: AttachmentRepository,
    private val connectionEntityRepository: com.quadaro.mindmeister.data.repository.ConnectionRepository
) : ChangeIdMapper {
    // Replaces the connection's local id and its node ids with the remote ones; unknown connections get -1.
    private suspend fun toRemoteIds(change: Change<ConnectionData>): Change<ConnectionData> = when (change) {
        is AddChange -> {
            val connection = (change.newData as ConnectionData)
            change.operation

            val connectionEntity = connectionEntityRepository.findByOnlineId(connection.id)
            // A connection with no stored entity still yields a change, with -1 as its remote id
            // rather than being dropped.
            val connectionRemoteId = connectionEntity?.remoteId ?: -1L
            val toRemoteId = getNodeRemoteId(connection.toId)
            val fromRemoteId = getNodeRemoteId(connection.fromId)

            // The three ids are passed by position, so their order must match the ConnectionData
            // constructor parameters that copy() takes.
            change.copy(
                newData = connection.copy(connectionRemoteId, toRemoteId, fromRemoteId)
            )
        }
        is EditChange -> {
            val editedConnection = (change.newData as ConnectionData)
            change.operation

            val newConnectionEntity = connectionEntityRepository.findByOnlineId(editedConnection.id)
            val newConnectionRemoteId = newConnectionEntity?.remoteId ?: -1L
            val newToRemoteId = getNodeRemoteId(editedConnection.toId)
            val newFromRemoteId = getNodeRemoteId(editedConnection.fromId)

            // The old side is looked up on its own, so both sides of an edit carry remote ids even
            // if the connection's endpoints changed.
            val oldConnectionData = (change.oldData as ConnectionData)
            change.operation

            val oldConnectionEntity = connectionEntityRepository.findByOnlineId(oldConnectionData.id)
            val oldConnectionRemoteId = oldConnectionEntity?.remoteId ?: -1L
            val oldToRemoteId = getNodeRemoteId(oldConnectionData.toId)
            val oldFromRemoteId = getNodeRemoteId(oldConnectionData.fromId)

            change.copy(
                newData = editedConnection.copy(newConnectionRemoteId, newToRemoteId, newFromRemoteId),
                oldData = oldConnectionData.copy(oldConnectionRemoteId, oldToRemoteId, oldFromRemoteId)
            )
        }
        is DeleteChange -> {
            // A delete has only old data, so that is the side mapped here.
            val oldConnectionData = (change.oldData as ConnectionData)
            change.operation
            val connectionEntity = connectionEntityRepository.findByOnlineId(oldConnectionData.id)
            val connectionRemoteId = connectionEntity?.remoteId ?: -1L
            val toRemoteId = getNodeRemoteId(oldConnectionData.toId)
            val fromRemoteId = getNodeRemoteId(oldConnectionData.fromId)
            change.copy(
                oldData = oldConnectionData.copy(connectionRemoteId, toRemoteId, fromRemoteId)
            )
        }
    }

    // Only removals carry a remote attachment id that has to be mapped back to the local one.
    private suspend fun toLocalIds(attachment: AttachmentData, operation: Change.Operation): AttachmentData =
        if (operation == Change.Operation.Remove) {
            // The incoming attachment id is a remote id; the stored entity supplies the matching
            // local one.
            val attachmentEntity = attachmentRepository.findByRemoteId(attachment.attachmentId)
            val attachmentLocalId = attachmentEntity.localId
            attachment.updateAttachmentId(attachmentLocalId)
        } else attachment
}
