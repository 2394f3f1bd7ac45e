/*
 * Queues a move of a node's free offset, recording its current position, built from offsetX and
 * offsetY, beside the requested point; the map id comes from the loaded node, not the caller.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeFreeOffsetChange
import com.quadaro.mindmeisterkit.model.panda.layouter.Point
import com.quadaro.mindmeisterkit.model.panda.layouter.pointOf
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFreeOffsetUseCaseImpl(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository), EditNodeFreeOffsetUseCase {

    override suspend fun execute(nodeId: Long, point: Point) {
        val entity = loadNode(nodeId)

        // Wrapping the two coordinates in a Point lets the check below compare whole positions.
        val currentPoint = pointOf(entity.offsetX, entity.offsetY)

        if (currentPoint == point) throw DataIsNotChangedException()

        val data = EditNodeFreeOffsetChange.Data(
            entity.localId,
            currentPoint,
            point
        )

        changeEntityRepository.addChange(entity.localMapId, data)
    }
}
