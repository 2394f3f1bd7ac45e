/*
 * Records a line-color edit for one node as a change entry filed under the caller's map id,
 * pairing the node's stored line color with the requested one.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeLineColorChange
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeLineColorUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun updateLineColor(mapId: Long, nodeId: Long, color: HexColor) {
        // The node is read first so the entry holds both its current color and the new one; the
        // map id comes from the caller, not the loaded node.
        val nodeEntity = loadNode(nodeId)
        changeEntityRepository.addChange(
            offlineId = mapId,
            changeData = EditNodeLineColorChange.Data(
                nodeId = nodeId,
                old = nodeEntity.lineColor,
                new = color
            )
        )
    }
}
