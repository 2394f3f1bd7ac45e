/*
 * Records a line-type edit for one node as a change entry filed under the caller's map id, pairing
 * the node's stored line type with the requested one.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeLineTypeChange
import com.quadaro.mindmeisterkit.model.panda.LineType
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeLineTypeUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun updateLineType(mapId: Long, nodeId: Long, type: LineType) {
        // The stored line type is read before the change is added, so the entry keeps the value
        // being replaced next to the new type.
        val nodeEntity = loadNode(nodeId)
        changeEntityRepository.addChange(
            offlineId = mapId,
            changeData = EditNodeLineTypeChange.Data(
                nodeId = nodeId,
                old = nodeEntity.lineType,
                new = type
            )
        )
    }
}
