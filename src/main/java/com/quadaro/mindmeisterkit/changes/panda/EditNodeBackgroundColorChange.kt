package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * A node change for setting the background color.
 */
class EditNodeBackgroundColorChange(repository: NodeRepository) : NodeChange<EditNodeBackgroundColorChange.Data>(repository) {

    /**
     * The change data for setting a node's background color.
     *
     * @param nodeId The id of the node to which the change is applied.
     * @param old The previous value.
     * @param new The new value.
     */
    data class Data(override val nodeId: Long, val old: HexColor?, val new: HexColor?) : ChangeData.Node {
        /**
         * Swapping old and new means applying the result restores the previous color; undoing
         * twice gives equal data.
         */
        override fun undo (): Data {
            return Data(nodeId, this.new, this.old)
        }
    }

    /**
     * Only new is read here; null is stored as is.
     */
    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(backgroundColor = data.new)
    }
}
