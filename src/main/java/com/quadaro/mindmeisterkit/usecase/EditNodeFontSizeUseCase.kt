/*
 * Queues a font size edit for one node as a change entry holding the stored and requested sizes,
 * under the caller's map id.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeFontSizeChange
import com.quadaro.mindmeisterkit.model.panda.FontSize
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFontSizeUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, size: FontSize) {
        val entity = loadNode(nodeId)

        // The node keeps a plain size value, so the FontSize is unwrapped before comparing.
        if (entity.fontSize == size.value) throw DataIsNotChangedException()

        val data = EditNodeFontSizeChange.Data(nodeId, entity.fontSize, size.value)
        changeEntityRepository.addChange(mapId, data)
    }
}
