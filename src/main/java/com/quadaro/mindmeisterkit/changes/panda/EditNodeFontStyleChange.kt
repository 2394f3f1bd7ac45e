/*
 * Applies a font style edit to one node by copying its entity with the new style, leaving its
 * other fields unchanged.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.FontStyle
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFontStyleChange(repository: NodeRepository) : NodeChange<EditNodeFontStyleChange.Data>(repository) {

    data class Data(
        override val nodeId: Long,
        val old: FontStyle?,
        val new: FontStyle?
    ) : ChangeData.Node {
        /**
         * Swapping old and new gives data whose apply restores the previous style; undoing twice
         * gives back equal data.
         */
        override fun undo(): Data {
            return Data(nodeId, new, old)
        }
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(fontStyle = data.new)
    }
}
