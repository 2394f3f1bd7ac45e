/*
 * Records a node border-colour edit. The node is read first so its current lineColor can travel
 * with the requested colour into a change stored under the map id.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeBorderColorChange
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeBorderColorUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, color: HexColor) {
        val entity = loadNode(nodeId)

        // There is no equality check, so passing the current colour still records a change.
        val data = EditNodeBorderColorChange.Data(nodeId, entity.lineColor, color)
        changeEntityRepository.addChange(mapId, data)
    }
}
