/*
 * Toggles a node's thread resolution status. It reads the node's current status and passes the
 * opposite one to EditNodeUseCase, keyed by the same local node id.
 */
package com.quadaro.mindmeister.data.changes.node.comment

import com.quadaro.mindmeister.data.changes.node.EditNodeUseCase
import com.quadaro.mindmeister.data.model.ThreadResolutionStatus
import com.quadaro.mindmeister.data.repository.NodeRepository

class ToggleThreadResolutionStatusUseCaseImpl(
    private val nodeRepository: NodeRepository,
    private val editNodeUseCase: EditNodeUseCase,
) : ToggleThreadResolutionStatusUseCase {

    override suspend operator fun invoke(nodeId: Long) {
        val node = nodeRepository.getByLocalId(nodeId)

        // Only RESOLVED turns into UNRESOLVED; any other current value becomes RESOLVED.
        val newStatus = if (node.threadResolutionStatus == ThreadResolutionStatus.RESOLVED) ThreadResolutionStatus.UNRESOLVED else ThreadResolutionStatus.RESOLVED

        editNodeUseCase.editThreadResolutionStatus(nodeId, newStatus)
    }
}
