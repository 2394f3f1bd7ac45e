/*
 * Moves one node by copying its entity with a new offset; undo swaps the old and new points so the
 * same apply moves it back.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.layouter.Point
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFreeOffsetChange(repository: NodeRepository) : NodeChange<EditNodeFreeOffsetChange.Data>(repository) {

    data class Data(
        override val nodeId: Long,
        val oldOffset: Point,
        val newOffset: Point
    ) : ChangeData.Node {
        override fun undo(): Data {
            return Data(nodeId, newOffset, oldOffset)
        }
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        // Coordinates pass through toInt before they are stored as offsetX and offsetY, so the
        // entity gets whole-number offsets.
        return nodeEntity.copy(offsetX = data.newOffset.x.toInt(), offsetY = data.newOffset.y.toInt())
    }
}
