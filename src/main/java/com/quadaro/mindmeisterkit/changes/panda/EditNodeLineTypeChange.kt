package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.LineType
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * Edit node change changes lineType of node
 */
class EditNodeLineTypeChange(
    repository: NodeRepository
) : NodeChange<EditNodeLineTypeChange.Data>(repository) {

    /**
     * Data of NodeLineType change
     * @property old - old value of node LineType
     * @property new - new value of node LineType
     */
    data class Data(override val nodeId: Long, val old: LineType?, val new: LineType?) : ChangeData.Node {
        /**
         * Swaps old and new, so undoing twice gives equal data.
         */
        override fun undo(): Data = Data(nodeId = nodeId, old = new, new = old)
    }

    /**
     * Only lineType is replaced on a copy; a null new value is written as null.
     */
    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity = nodeEntity.copy(lineType = data.new)
}
