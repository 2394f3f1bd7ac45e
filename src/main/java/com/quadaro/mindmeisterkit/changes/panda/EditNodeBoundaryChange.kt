package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * A node change for marking or unmarking the node as a boundary.
 */
class EditNodeBoundaryChange(repository: NodeRepository) : NodeChange<EditNodeBoundaryChange.Data>(repository) {

    /**
     * The change data for marking or unmarking the node as a boundary.
     *
     * @param isBoundary If true, the node should be marked as a boundary.
     */
    data class Data(override val nodeId: Long, val isBoundary: Boolean) : ChangeData.Node {
        /**
         * No previous value is kept, so undo assumes the node held the opposite flag before apply;
         * undoing twice restores the original data.
         */
        override fun undo (): Data {
            return Data(nodeId, !this.isBoundary)
        }
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(isBoundary = data.isBoundary)
    }
}
