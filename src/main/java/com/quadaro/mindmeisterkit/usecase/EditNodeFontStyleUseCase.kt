/*
 * Queues a font style edit for one node as a change entry holding the stored and requested styles,
 * under the caller's map id.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeFontStyleChange
import com.quadaro.mindmeisterkit.model.panda.FontStyle
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFontStyleUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, style: FontStyle) {
        val entity = loadNode(nodeId)

        // An equal style throws DataIsNotChangedException before anything is written, so no empty
        // change is queued.
        if (entity.fontStyle == style) throw DataIsNotChangedException()

        val data = EditNodeFontStyleChange.Data(nodeId, entity.fontStyle, style)
        changeEntityRepository.addChange(mapId, data)
    }
}
