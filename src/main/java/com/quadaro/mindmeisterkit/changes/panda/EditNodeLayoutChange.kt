package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.Layout
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * Edit node change changes layout of node. It can affect freeOffset and free if must
 */
class EditNodeLayoutChange(
    repository: NodeRepository,
    private val offsetChange: EditNodeFreeOffsetChange,
    private val isFreeChange: EditNodeIsFreeChange
) : NodesChange<EditNodeLayoutChange.Data>(repository) {
    /**
     * Data of NodeLayout change
     * @property old - old value of node layout
     * @property new - new value of node layout
     * @property offsetChange optional offset - if layout change affects offset
     * @property freeChange optional isFree - if layout change affects isFree
     */
    data class Data(
        override val nodeId: Long,
        val offsetChange: EditNodeFreeOffsetChange.Data?,
        val freeChange: EditNodeIsFreeChange.Data?,
        val old: Layout?,
        val new: Layout?
    ) : ChangeData.Node {
        /**
         * Nested offset and free changes are undone too; a null nested change stays null.
         */
        override fun undo(): Data = Data(
            nodeId = nodeId,
            offsetChange = offsetChange?.undo(),
            freeChange = freeChange?.undo(),
            old = new, new = old
        )
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): List<NodeEntity> {
        var node = nodeEntity.copy(layout = data.new)
        // The offset change gets the copy that already has the new layout, so both edits stay on
        // one node.
        data.offsetChange?.let { node = offsetChange.apply(it, node) }
        // The free change runs last and its list is returned; without one, the result holds only
        // the edited node.
        return data.freeChange?.let { isFreeChange.apply(it, node) } ?: listOf(node)
    }
}
