/*
 * Records a change that moves a node under a different parent at a given rank, without changing
 * the node in place. It rejects self-parenting, a node with no parent, and a move to the same
 * parent, then checks the rank against the new parent's children. The result is one parent change
 * that carries a nested rank change, stored under the node's own map.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeParentChange
import com.quadaro.mindmeisterkit.changes.panda.EditNodeRankChange
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeParentUseCaseImpl(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository), EditNodeParentUseCase {

    override suspend fun execute(nodeId: Long, parentId: Long, rank: Int) {
        // Checked before any repository read, so a self-move costs no lookups.
        if (nodeId == parentId) {
            error("Cannot change node's parent to node itself.")
        }
        val node = loadNode(nodeId)
        // error() throws IllegalStateException, so a node with no parent cannot be moved here.
        val oldParentId = node.localParentId ?: error("Node should have a parent.")
        // Changing the order under the current parent is not a parent change, so it is rejected as
        // unchanged.
        if (oldParentId == parentId) {
            throw DataIsNotChangedException()
        }
        // Both parents are loaded so the change records their localId values rather than the raw
        // parentId argument.
        val oldParent = loadNode(oldParentId)
        val newParent = loadNode(parentId)
        // check rank is not too big
        assertRank(parentId, rank)
        // The nested rank data pairs the node's current rank with the requested one.
        val data = EditNodeParentChange.Data(
            nodeId = node.localId,
            old = oldParent.localId,
            new = newParent.localId,
            rankData = EditNodeRankChange.Data(
                nodeId = node.localId,
                old = node.rank,
                new = rank
            )
        )
        val mapId = node.localMapId
        changeEntityRepository.addChange(mapId, data)
    }
}
