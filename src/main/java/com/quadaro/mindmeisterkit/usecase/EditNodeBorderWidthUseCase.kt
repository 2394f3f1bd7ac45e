/*
 * Records a node border-width edit by pairing the node's current lineWidth with the requested
 * width in a change added under the map id.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeBorderWidthChange
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeBorderWidthUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, width: Int) {
        val entity = loadNode(nodeId)

        // Width is passed through unchecked, so zero, negative or unchanged values all reach the
        // change.
        val data = EditNodeBorderWidthChange.Data(nodeId, entity.lineWidth, width)
        changeEntityRepository.addChange(mapId, data)
    }
}
