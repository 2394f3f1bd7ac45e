/*
 * Queues a change entry that swaps one node's embedded font for a new one, under the caller's map
 * id, keeping the old font beside it.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeFontChange
import com.quadaro.mindmeisterkit.model.panda.local.FontEmbedded
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeFontUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, embedded: FontEmbedded) {
        val entity = loadNode(nodeId)

        // The whole FontEmbedded value is compared, and an equal one throws before anything is
        // queued.
        if (entity.font == embedded) throw DataIsNotChangedException()

        val data = EditNodeFontChange.Data(nodeId, entity.font, embedded)

        changeEntityRepository.addChange(mapId, data)
    }
}
