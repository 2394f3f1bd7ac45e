/*
 * Queues a font weight edit for one node as a change entry holding the stored and requested
 * weights, under the caller's map id.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeFontWeightChange
import com.quadaro.mindmeisterkit.model.panda.FontWeight
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFontWeightUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, weight: FontWeight) {
        val entity = loadNode(nodeId)

        // An equal weight throws DataIsNotChangedException, so addChange runs only when the weight
        // differs.
        if (entity.fontWeight == weight) throw DataIsNotChangedException()

        val data = EditNodeFontWeightChange.Data(nodeId, entity.fontWeight, weight)
        changeEntityRepository.addChange(mapId, data)
    }
}
