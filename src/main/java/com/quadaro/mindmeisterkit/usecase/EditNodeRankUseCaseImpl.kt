/*
 * Records a change to a node's order among its siblings, after rejecting an unchanged rank and a
 * rank too big for the parent's children.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeRankChange
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeRankUseCaseImpl(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository), EditNodeRankUseCase {

    override suspend fun execute(nodeId: Long, rank: Int) {
        val entity = loadNode(nodeId)
        val oldRank = entity.rank
        if (oldRank == rank) {
            throw DataIsNotChangedException()
        }

        // check node has a parent
        val parentId = entity.localParentId!!
        // check rank is not too big
        assertRank(parentId, rank)

        val data = EditNodeRankChange.Data(
            nodeId = entity.localId,
            old = oldRank,
            new = rank
        )
        // The map id comes from the loaded node, not from the caller.
        val mapId = entity.localMapId
        changeEntityRepository.addChange(mapId, data)
    }
}
