/*
 * Builds the inverse of a saved revision. The public undo reverses the order of the revision's
 * changes and maps each ChangeEntity through the private undo, which swaps the operation and the
 * data and advances the entity's type. An add becomes a delete of its new data, a delete becomes
 * an add of its old data, and an edit swaps its old and new data. Undoing an undo yields a redo,
 * so the same factory serves both directions.
 */
package com.quadaro.mindmeister.data.changes

import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeLinkData
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.ChangeRevision
import kotlin.reflect.typeOf

/**
 * Factory to construct an undone ChangeEntity Revision.
 */
class UndoFactory {

    /**
     * Transforms one ChangeEntity to an undone ChangeEntity.
     */
    private fun undo(changeEntity: ChangeEntity): ChangeEntity {
        var change = changeEntity.data as Change<Change.Data>
        // The EditChange copy resets revisionId to -1 explicitly, while the AddChange and
        // DeleteChange built here take their constructors' default revisionId.
        change = when (change) {
            is AddChange -> DeleteChange(
                change.nodeId,
                entity = change.entity,
                oldData = change.newData,
                userId = change.userId,
            )
            is EditChange -> change.copy(
                revisionId = -1L,
                newData = change.oldData,
                oldData = change.newData,
            )
            is DeleteChange -> AddChange(
                change.nodeId,
                entity = change.entity,
                newData = when (change.entity) {
                    // Attachment and link data re-added by undoing a removal has its node
                    // attachment id cleared. The cast assumes every such oldData is
                    // AttachmentData.
                    Change.Entity.Attachment,
                    Change.Entity.Link,
                    -> (change.oldData as AttachmentData).updateNodeAttachmentId(null)
                    else -> change.oldData
                },
                userId = change.userId,
            )
        }
        return ChangeEntity(
            localMapId = changeEntity.localMapId,
            data = change,
            // undoing the removal of an attachment or link keeps no remote id
            remoteId = when {
                // The test deduces a type from the original entity and operation, not from the
                // inverted change built above.
                typeOf<AddChange<NodeAttachmentData>>() ==
                    deductChangeType(changeEntity.data.entity, changeEntity.data.operation) -> null
                typeOf<AddChange<NodeLinkData>>() ==
                    deductChangeType(changeEntity.data.entity, changeEntity.data.operation) -> null
                else -> changeEntity.remoteId
            },
            type = when (changeEntity.type) {
                // Both New and Redo map to Undo, and Undo maps to Redo.
                ChangeEntity.Type.New,
                -> ChangeEntity.Type.Undo
                ChangeEntity.Type.Undo,
                -> ChangeEntity.Type.Redo
                ChangeEntity.Type.Redo,
                -> ChangeEntity.Type.Undo
            },
        )
    }

    /**
     * Iteratively undo each ChangeEntity in the given [changeRevision], last change first, so the
     * head change of a revision heads its undo.
     */
    fun undo(changeRevision: ChangeRevision): ChangeRevision =
        changeRevision.reversed().map(this::undo).toMutableList().let { changes -> ChangeRevision(changes) }
}
