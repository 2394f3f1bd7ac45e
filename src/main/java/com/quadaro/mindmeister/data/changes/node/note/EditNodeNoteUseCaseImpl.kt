/*
 * Records note edits and deletions for a node as EditChange entries. Each method loads the node by
 * local id and builds old and new NodeNoteData from the stored note. It stamps the change with the
 * user id from a refreshed profile. It then hands the change to the inherited addChange along with
 * the node's local map id and remote id.
 */
package com.quadaro.mindmeister.data.changes.node.note

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository

class EditNodeNoteUseCaseImpl(
    private val repository: NodeRepository,
    changeRepository: RevisionRepository,
    private val userProfileRepository: UserProfileRepository,
) : EditChangeUseCase(changeRepository), EditNodeNoteUseCase {
    private suspend fun getNode(nodeId: Long): NodeEntity = repository.getByLocalId(nodeId)

    override suspend fun edit(nodeId: Long, note: String?) {
        val node = getNode(nodeId)
        // A note must be shorter than MAX_CHAR_COUNT, so 65535 characters fails. A null note
        // counts as length 0 and passes. A failure throws IllegalArgumentException after the node
        // has already been loaded.
        require((note?.length ?: 0) < MAX_CHAR_COUNT)

        val editChange = EditChange(
            nodeId = node.localId,
            entity = Change.Entity.Note,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = NodeNoteData(note),
            oldData = NodeNoteData(node.note),
        )
        addChange(node.localMapId, editChange, node.remoteId)
    }

    override suspend fun delete(nodeId: Long, sideEffects: MutableList<ChangeEntity>?) {
        val node = getNode(nodeId)
        // No change is recorded when the node has no note, so there is no empty edit.
        if (node.note == null) return

        val editChange = EditChange(
            nodeId = node.localId,
            entity = Change.Entity.Note,
            userId = userProfileRepository.refreshUserProfile().id,
            newData = NodeNoteData(null),
            oldData = NodeNoteData(node.note),
        )
        // Unlike edit, this forwards the caller's sideEffects to addChange.
        addChange(node.localMapId, editChange, node.remoteId, sideEffects)
    }
}
