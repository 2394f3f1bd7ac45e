/*
 * Sets a node's isFree flag and, when a parent change is attached, hands the flagged entity to
 * EditNodeParentChange, so the parent change works on an entity that already has the new flag.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * Change that updates whether a node is free, optionally together with a parent change
 */
class EditNodeIsFreeChange(repository: NodeRepository,
                           private val editNodeParentChange: EditNodeParentChange,
) : NodesChange<EditNodeIsFreeChange.Data>(repository) {

    data class Data(
        override val nodeId: Long,
        val parentChange: EditNodeParentChange.Data?,
        val isFree: Boolean
    ) : ChangeData.Node {
        /**
         * Undo flips the flag and undoes any parent change, so reverting isFree true with a move
         * gives false with the reverse move.
         */
        override fun undo(): Data = Data(nodeId, parentChange?.undo(), !isFree)
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): List<NodeEntity> {
        val updatedNodeEntity = nodeEntity.copy(isFree = data.isFree)
        return if (data.parentChange == null) {
            listOf(updatedNodeEntity)
        } else {
            editNodeParentChange.apply(data.parentChange, updatedNodeEntity)
        }
    }
}
