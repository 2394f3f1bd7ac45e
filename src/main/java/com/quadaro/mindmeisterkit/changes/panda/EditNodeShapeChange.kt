/*
 * Sets a node's shape through NodeChange and leaves every other field of the entity as it was.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.Shape
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeShapeChange(repository: NodeRepository) : NodeChange<EditNodeShapeChange.Data>(repository) {
    data class Data(
        override val nodeId: Long,
        val old: Shape?,
        val new: Shape?,
    ) : ChangeData.Node {
        /**
         * Shape is nullable on both sides, so undo can restore a missing shape and apply can clear
         * one.
         */
        override fun undo() = Data(nodeId, new, old)
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(shape = data.new)
    }
}
