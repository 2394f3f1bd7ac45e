/*
 * Moves a node among its parent's children. The siblings are read from the repository, the node is
 * taken out and reinserted at data.new with addNewNode, and the whole list goes through
 * getNodeEntitiesWithUpdatedRanks before it is returned.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.model.panda.local.addNewNode
import com.quadaro.mindmeisterkit.model.panda.local.getNodeEntitiesWithUpdatedRanks
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeRankChange(repository: NodeRepository) : NodesChange<EditNodeRankChange.Data>(repository) {

    data class Data(
        override val nodeId: Long,
        val old: Int,
        val new: Int,
    ) : ChangeData.Node {
        override fun undo() = Data(nodeId, new, old)
    }

    override suspend fun apply(data: Data, nodeEntity: NodeEntity): List<NodeEntity> {
        // A node without localParentId has no sibling list, so this throws IllegalStateException
        // instead of moving it.
        val parentId = nodeEntity.localParentId ?: error("Cannot move root nodes")
        val siblings = repository.findChildren(parentId)
        return moveNodeToRank(siblings, nodeEntity, data.new)
            .getNodeEntitiesWithUpdatedRanks()
    }

    /**
     * Moves a node to a new position and updates the sibling list accordingly.
     */
    private fun moveNodeToRank(siblings: List<NodeEntity>, node: NodeEntity, newRank: Int): List<NodeEntity> {
        // Removing the node by localId first keeps it from appearing twice, whether or not the
        // fetched siblings already held it.
        return siblings.filterNot { it.localId == node.localId }
            .addNewNode(node, newRank)
    }
}
