package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * A node change for collapsing or expanding a node.
 */
class EditNodeCollapsedChange(repository: NodeRepository) : NodeChange<EditNodeCollapsedChange.Data>(repository) {

    /**
     * The change data for collapsing or expanding a node.
     *
     * @param isCollapsed If true, the node should be collapsed.
     */
    data class Data(override val nodeId: Long, val isCollapsed: Boolean) : ChangeData.Node {
        /**
         * Undo negates the flag rather than recalling a prior state, so it only restores the node
         * if the flag actually changed.
         */
        override fun undo (): Data {
            return Data(nodeId, !this.isCollapsed)
        }
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(isCollapsed = data.isCollapsed)
    }
}
