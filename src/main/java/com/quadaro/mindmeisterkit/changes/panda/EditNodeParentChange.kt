/*
 * Moves a node to another parent. The node is copied with the new parent id and rank, and the old
 * parent's other children go through getNodeEntitiesWithUpdatedRanks. EditNodeRankChange then
 * places the copy among the new parent's children, and all of these entities come back as one
 * list.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.model.panda.local.getNodeEntitiesWithUpdatedRanks
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeParentChange(
    repository: NodeRepository,
    private val editNodeRankChange: EditNodeRankChange,
) : NodesChange<EditNodeParentChange.Data>(repository) {

    data class Data(
        override val nodeId: Long,
        val old: Long,
        val new: Long,
        val rankData: EditNodeRankChange.Data,
    ) : ChangeData.Node {
        /**
         * Undo swaps the parents and also undoes the nested rank data, so reversing a move
         * restores both the parent and the rank.
         */
        override fun undo() = Data(nodeId, new, old, rankData.undo())
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): List<NodeEntity> {
        val newParentNode = nodeEntity.copy(localParentId = data.new, rank = data.rankData.new)

        val oldSiblings = repository.findChildren(data.old)
            .filter { it.localId != nodeEntity.localId }
            .getNodeEntitiesWithUpdatedRanks()

        // newParentNode already holds localParentId = data.new, so the rank change reads the new
        // parent's children, not the old one's.
        val nodeWithNewRank = editNodeRankChange.apply(data.rankData, newParentNode)
        return oldSiblings + nodeWithNewRank + newParentNode
    }
}
