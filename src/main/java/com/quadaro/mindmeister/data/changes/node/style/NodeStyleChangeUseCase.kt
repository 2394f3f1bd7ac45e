/*
 * Applies a recorded style change to a stored node: it reads the node by local id, copies the
 * style fields from the change's new data onto it and writes it back. Because each listed field is
 * overwritten, the change data must carry the node's whole style, not just the edited property.
 */
package com.quadaro.mindmeister.data.changes.node.style

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.NodeRepository

class NodeStyleChangeUseCase(
    private val repository: NodeRepository
) : ChangeUseCase<Change<NodeStyleData>>() {
    override suspend operator fun invoke(changeEntity: ChangeEntity) {
        val change = changeEntity.change
        requireEditChange(change)

        val nodeId = change.nodeId
        val nodeEntity = repository.getByLocalId(nodeId)

        // A null in the new data clears that property on the node. linePosition is copied too,
        // although EditNodeStyleUseCase has no method for it. Fields not listed, such as the note,
        // keep their stored values.
        val entity = nodeEntity.copy(
            backgroundColor = change.newData.backgroundColor,
            borderColor = change.newData.borderColor,
            borderWidth = change.newData.borderWidth,
            borderStyle = change.newData.borderStyle,
            font = change.newData.font,
            fontColor = change.newData.fontColor,
            fontSize = change.newData.fontSize,
            fontStyle = change.newData.fontStyle,
            fontWeight = change.newData.fontWeight,
            shape = change.newData.shape,
            linePosition = change.newData.linePosition,
            lineWidth = change.newData.lineWidth,
            lineColor = change.newData.lineColor,
            lineType = change.newData.lineType,
            lineStyle = change.newData.lineStyle,
            isBoundary = change.newData.isBoundary,
            imageColor = change.newData.imageColor
        )
        // The copy keeps every unlisted field of the stored entity, so the write goes back to the
        // same node that was read.
        repository.insertOrUpdate(entity)
    }
}
