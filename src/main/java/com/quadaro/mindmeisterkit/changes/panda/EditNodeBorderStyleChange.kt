package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * A node change for setting the border style.
 */
class EditNodeBorderStyleChange(repository: NodeRepository) : NodeChange<EditNodeBorderStyleChange.Data>(repository) {

    /**
     * The change data for setting a node's border style.
     *
     * @param nodeId The id of the node to which the change is applied.
     * @param old The previous value.
     * @param new The new value.
     */
    data class Data(override val nodeId: Long, val old: LineStyle?, val new: LineStyle?) : ChangeData.Node {
        /**
         * Applying the swapped data writes old back, so undo is exact only if old was recorded
         * correctly.
         */
        override fun undo (): Data {
            return Data(nodeId, this.new, this.old)
        }
    }

    /**
     * Only borderStyle differs in the returned copy.
     */
    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(borderStyle = data.new)
    }
}
