/*
 * Records a title change through the invoke operator, so an instance is called like a function.
 * Empty titles fail before any lookup; an equal title fails after loading the node.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeTitleChange
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeTitleUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend operator fun invoke(mapId: Long, nodeId: Long, title: String) {
        // isEmpty only rejects zero-length text, so a title of spaces gets through.
        if (title.isEmpty()) {
            throw EmptyTitleException()
        }
        val entity = loadNode(nodeId)
        if (entity.title == title) {
            throw DataIsNotChangedException()
        }
        val data = EditNodeTitleChange.Data(
            nodeId = nodeId,
            old = entity.title,
            new = title
        )
        changeEntityRepository.addChange(mapId, data)
    }
}
