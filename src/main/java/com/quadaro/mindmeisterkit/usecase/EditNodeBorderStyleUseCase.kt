/*
 * Records a node border-style edit. The node is loaded to capture its current lineStyle, which is
 * stored with the requested style in a change added under the map id.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeBorderStyleChange
import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeBorderStyleUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, style: LineStyle) {
        val entity = loadNode(nodeId)

        // Old and new style are both kept, and an identical style is not rejected.
        val data = EditNodeBorderStyleChange.Data(nodeId, entity.lineStyle, style)
        changeEntityRepository.addChange(mapId, data)
    }
}
