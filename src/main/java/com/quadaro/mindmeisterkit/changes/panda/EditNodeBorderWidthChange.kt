package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * A node change for setting the border width.
 */
class EditNodeBorderWidthChange(repository: NodeRepository) : NodeChange<EditNodeBorderWidthChange.Data>(repository) {

    /**
     * The change data for setting a node's border width.
     *
     * @param nodeId The id of the node to which the change is applied.
     * @param old The previous value.
     * @param new The new value.
     */
    data class Data(override val nodeId: Long, val old: Int?, val new: Int?) : ChangeData.Node {
        /**
         * Undo swaps old and new; for example, 2 to 4 becomes 4 to 2.
         */
        override fun undo (): Data {
            return Data(nodeId, this.new, this.old)
        }
    }

    /**
     * New is stored as given, including null or zero.
     */
    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(borderWidth = data.new)
    }
}
