/*
 * Records a change to a node's shape, rejecting a shape equal to the current one, and stores it
 * under the map id the caller passes.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeShapeChange
import com.quadaro.mindmeisterkit.model.panda.Shape
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeShapeUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, shape: Shape) {
        val entity = loadNode(nodeId)
        if (entity.shape == shape) {
            throw DataIsNotChangedException()
        }
        // The caller's nodeId goes into the change as given; the entity is only read for its
        // current shape.
        val data = EditNodeShapeChange.Data(
            nodeId = nodeId,
            old = entity.shape,
            new = shape
        )
        changeEntityRepository.addChange(mapId, data)
    }
}
