package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * Edit node change changes lineColor of node
 */
class EditNodeLineColorChange(
    repository: NodeRepository
) : NodeChange<EditNodeLineColorChange.Data>(repository) {

    /**
     * Data of NodeLineColor change
     * @property old - old value of node LineColor
     * @property new - new value of node LineColor
     */
    data class Data(override val nodeId: Long, val old: HexColor?, val new: HexColor?) : ChangeData.Node {
        /**
         * Swaps old and new, so undoing twice gives equal data.
         */
        override fun undo(): Data = Data(nodeId = nodeId, old = new, new = old)
    }

    /**
     * Only lineColor is replaced on a copy; a null new value is written as null.
     */
    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity = nodeEntity.copy(lineColor = data.new)
}
