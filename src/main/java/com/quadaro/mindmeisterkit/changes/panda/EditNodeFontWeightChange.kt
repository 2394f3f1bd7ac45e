/*
 * Applies a font weight edit to one node by copying its entity with the new weight.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.FontWeight
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFontWeightChange(repository: NodeRepository) : NodeChange<EditNodeFontWeightChange.Data>(repository) {

    data class Data(
        override val nodeId: Long,
        val old: FontWeight?,
        val new: FontWeight?
    ) : ChangeData.Node {
        /**
         * Reverses the edit by swapping old and new, so a null old weight is written back as null
         * on undo.
         */
        override fun undo(): Data {
            return Data(nodeId, new, old)
        }
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(fontWeight = data.new)
    }
}
