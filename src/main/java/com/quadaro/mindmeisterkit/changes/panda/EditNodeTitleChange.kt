/*
 * Replaces a node's title through NodeChange, which loads the node by id for apply and writes the
 * returned copy in persist.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeTitleChange(repository: NodeRepository) : NodeChange<EditNodeTitleChange.Data>(repository) {

    data class Data(
        override val nodeId: Long,
        val old: String,
        val new: String,
    ) : ChangeData.Node {
        /**
         * Undo swaps the titles, so applying it restores the previous title.
         */
        override fun undo() = Data(nodeId, new, old)
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(title = data.new)
    }

}
