package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * Edit node change changes lineStyle of node
 */
class EditNodeLineStyleChange(
    repository: NodeRepository
) : NodeChange<EditNodeLineStyleChange.Data>(repository) {

    /**
     * Data of NodeLineStyle change
     * @property old - old value of node LineStyle
     * @property new - new value of node LineStyle
     */
    data class Data(override val nodeId: Long, val old: LineStyle?, val new: LineStyle?) : ChangeData.Node {
        /**
         * Swaps old and new, so undoing twice gives equal data.
         */
        override fun undo(): Data = Data(nodeId = nodeId, old = new, new = old)
    }

    /**
     * Only lineStyle is replaced on a copy; a null new value is written as null.
     */
    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity = nodeEntity.copy(lineStyle = data.new)
}
