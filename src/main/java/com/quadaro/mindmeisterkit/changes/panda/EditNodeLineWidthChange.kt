package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * Edit node change changes lineWidth of node
 */
class EditNodeLineWidthChange(
    repository: NodeRepository
) : NodeChange<EditNodeLineWidthChange.Data>(repository) {

    /**
     * Data of NodeLineWidth change
     * @property old - old width of  node LineWidth
     * @property new - new width of  node LineWidth
     */
    data class Data(override val nodeId: Long, val old: Int?, val new: Int?) : ChangeData.Node {
        /**
         * Swaps old and new, so undoing twice gives equal data.
         */
        override fun undo(): Data = Data(nodeId = nodeId, old = new, new = old)
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        // Only lineWidth is replaced; the width is not range-checked, and null is written as null.
        return nodeEntity.copy(lineWidth = data.new)
    }
}
