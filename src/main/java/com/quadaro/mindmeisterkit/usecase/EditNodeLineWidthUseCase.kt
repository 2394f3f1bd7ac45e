/*
 * Records a line-width edit for one node as a change entry filed under the caller's map id,
 * pairing the stored width with the requested one.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeLineWidthChange
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeLineWidthUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun updateLineWidth(mapId: Long, nodeId: Long, width: Int) {
        // The current width is loaded first; the new width is passed through as given, with no
        // range check here.
        val nodeEntity = loadNode(nodeId)
        changeEntityRepository.addChange(
            offlineId = mapId,
            changeData = EditNodeLineWidthChange.Data(
                nodeId = nodeId,
                old = nodeEntity.lineWidth,
                new = width
            )
        )
    }
}
