/*
 * Records a line-style edit for one node as a change entry filed under the caller's map id,
 * pairing the node's stored line style with the requested one.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeLineStyleChange
import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeLineStyleUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun updateLineStyle(mapId: Long, nodeId: Long, style: LineStyle) {
        // The node is loaded only to capture its current style as the old value, so the change can
        // describe the edit from both sides.
        val nodeEntity = loadNode(nodeId)
        changeEntityRepository.addChange(
            offlineId = mapId,
            changeData = EditNodeLineStyleChange.Data(
                nodeId = nodeId,
                old = nodeEntity.lineStyle,
                new = style
            )
        )
    }

}
