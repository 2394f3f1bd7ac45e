/*
 * Sets a node's boundary flag, rejecting a request equal to the current flag before adding a
 * change that carries only the new value.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeBoundaryChange
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeBoundaryUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, boundary: Boolean) {
        val entity = loadNode(nodeId)

        // The lambda throws DataIsNotChangedException itself, so that exception, not require's
        // IllegalArgumentException, reaches the caller. For example, passing true for a node that
        // is already a boundary throws and records nothing.
        require(entity.isBoundary != boundary) { throw DataIsNotChangedException() }

        val data = EditNodeBoundaryChange.Data(nodeId, boundary)
        changeEntityRepository.addChange(mapId, data)
    }
}
