package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.FontEmbedded
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * A node change for setting the font.
 */
class EditNodeFontChange(repository: NodeRepository) : NodeChange<EditNodeFontChange.Data>(repository) {

    /**
     * The change data for setting a node's font.
     *
     * @param nodeId The id of the node to which the change is applied.
     * @param old The previous value.
     * @param new The new value.
     */
    data class Data(override val nodeId: Long, val old: FontEmbedded?, val new: FontEmbedded?) : ChangeData.Node {
        /**
         * The swapped data makes apply write the previous font back; a null old sets font to null.
         */
        override fun undo (): Data {
            return Data(nodeId, new, old)
        }
    }

    /**
     * The whole FontEmbedded value is replaced, not merged field by field.
     */
    override suspend fun apply(data: Data, nodeEntity: NodeEntity): NodeEntity {
        return nodeEntity.copy(font = data.new)
    }
}
