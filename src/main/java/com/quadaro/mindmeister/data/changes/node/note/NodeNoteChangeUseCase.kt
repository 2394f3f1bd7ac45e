/*
 * Applies a recorded note change to a stored node by reading it by local id, swapping in the new
 * note and writing it back.
 */
package com.quadaro.mindmeister.data.changes.node.note

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository

class NodeNoteChangeUseCase(
    private val repository: NodeRepository
) : ChangeUseCase<Change<NodeNoteData>>() {
    override suspend operator fun invoke(changeEntity: ChangeEntity) {
        val change = changeEntity.change
        requireEditChange(change)

        val nodeId = change.nodeId
        val nodeEntity = repository.getByLocalId(nodeId)

        // Only the note is replaced and every other field keeps its stored value; a null note in
        // the change is written as null rather than skipped.
        val entity = nodeEntity.copy(
            note = change.newData.note
        )
        repository.insertOrUpdate(entity)
    }
}
