/*
 * Records a font-colour edit for a node after confirming the requested colour differs from its
 * current fontColor. The change keeps both colours and is added under the map id.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeFontColorChange
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFontColorUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, color: HexColor) {
        val entity = loadNode(nodeId)

        // HexColor is compared with !=, which calls equals. On a match, DataIsNotChangedException
        // is thrown from the lambda, ahead of require's own exception.
        require(entity.fontColor != color) { throw DataIsNotChangedException() }

        val data = EditNodeFontColorChange.Data(nodeId, entity.fontColor, color)
        changeEntityRepository.addChange(mapId, data)
    }
}
