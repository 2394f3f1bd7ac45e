/*
 * Queues a switch of a node's isFree flag as one change entry nesting a parent change, which nests
 * a rank change, so flag, move and rank are stored together under the node's own map id.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeIsFreeChange
import com.quadaro.mindmeisterkit.changes.panda.EditNodeParentChange
import com.quadaro.mindmeisterkit.changes.panda.EditNodeRankChange
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeIsFreeUseCaseImpl(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository), EditNodeIsFreeUseCase {

    override suspend fun execute(nodeId: Long, isFree: Boolean, newParentId: Long, rank: Int) {
        val entity = loadNode(nodeId)

        if (entity.isFree == isFree) throw DataIsNotChangedException()

        // Root nodes have no parent, so they stop here with an IllegalStateException; past this
        // line localParentId is known to be non-null.
        entity.localParentId ?: error("Cannot move root nodes")

        val change = EditNodeParentChange.Data(
            entity.localId,
            entity.localParentId,
            newParentId,
            EditNodeRankChange.Data(entity.localId, entity.rank, rank)
        )

        val data = EditNodeIsFreeChange.Data(
            entity.localId,
            change,
            isFree
        )

        changeEntityRepository.addChange(entity.localMapId, data)
    }
}
