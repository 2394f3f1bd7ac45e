/*
 * Applies a font size edit to one node by copying its entity with the new size; undo swaps old and
 * new so the same apply reverts it.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFontSizeChange(repository: NodeRepository) : NodeChange<EditNodeFontSizeChange.Data>(repository) {

    data class Data(
        override val nodeId: Long,
        val old: Int?,
        val new: Int?
    ) : ChangeData.Node {
        override fun undo(): Data {
            return Data(nodeId, new, old)
        }
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        // A null new size is copied as null.
        return nodeEntity.copy(fontSize = data.new)
    }
}
