package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * A node change for setting the font color.
 */
class EditNodeFontColorChange(repository: NodeRepository) : NodeChange<EditNodeFontColorChange.Data>(repository) {

    /**
     * The change data for setting a node's font color.
     *
     * @param nodeId The id of the node to which the change is applied.
     * @param old The previous value.
     * @param new The new value.
     */
    data class Data(override val nodeId: Long, val old: HexColor?, val new: HexColor?) : ChangeData.Node {
        /**
         * Applying the returned data restores the previous font color, as apply writes only new.
         */
        override fun undo (): Data {
            return Data(nodeId, this.new, this.old)
        }
    }

    /**
     * Other node fields carry over unchanged into the returned copy; a null new stores null.
     */
    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(fontColor = data.new)
    }
}
