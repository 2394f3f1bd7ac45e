package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * A node change for setting the border color.
 */
class EditNodeBorderColorChange(repository: NodeRepository) : NodeChange<EditNodeBorderColorChange.Data>(repository) {

    /**
     * The change data for setting a node's border color.
     *
     * @param nodeId The id of the node to which the change is applied.
     * @param old The previous value.
     * @param new The new value.
     */
    data class Data(override val nodeId: Long, val old: HexColor?, val new: HexColor?) : ChangeData.Node {
        /**
         * The swap relies on old matching the node's color when the change was made, since apply
         * never reads old.
         */
        override fun undo (): Data {
            return Data(nodeId, this.new, this.old)
        }
    }

    /**
     * A null new sets the border color to null.
     */
    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(borderColor = data.new)
    }
}
