package com.quadaro.mindmeister.data.changes.node.comment

/**
 * Flips a node's comment thread between resolved and unresolved.
 */
interface ToggleThreadResolutionStatusUseCase {

    /**
     * Toggle thread resolution status for a node.
     * @param nodeId Local, not nullable, db id of the node.
     *
     * @see com.quadaro.mindmeister.data.model.ThreadResolutionStatus
     */
    suspend operator fun invoke(nodeId: Long)
}
