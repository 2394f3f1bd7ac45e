/*
 * Sets a node's collapsed flag. The node is loaded, a request matching its current state is
 * rejected, and otherwise a change with the new flag is added under the map id.
 */
package com.quadaro.mindmeisterkit.usecase

import com.quadaro.mindmeisterkit.changes.panda.EditNodeCollapsedChange
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

class EditNodeCollapseUseCase(
    repository: NodeRepository,
    private val changeEntityRepository: ChangeEntityRepository
) : EditNodeUseCase(repository) {

    suspend fun execute(mapId: Long, nodeId: Long, collapsed: Boolean) {
        val entity = loadNode(nodeId)

        // Collapsing an already collapsed node throws DataIsNotChangedException from the lambda,
        // so no change is added.
        require(entity.isCollapsed != collapsed) { throw DataIsNotChangedException() }

        val data = EditNodeCollapsedChange.Data(nodeId, collapsed)
        changeEntityRepository.addChange(mapId, data)
    }
}
