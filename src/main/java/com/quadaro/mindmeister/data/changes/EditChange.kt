package com.quadaro.mindmeister.data.changes

/**
 * Edit change for an entity, holding both its new and its old data.
 */
data class EditChange<T : Change.Data>(
    override val nodeId: Long,
    override val revisionId: Long? = -1L,
    override val entity: Change.Entity,
    override val userId: Long,
    override val newData: T,
    override val oldData: T,
    override val operation: Change.Operation = Change.Operation.Edit,
) : Change<T> {
    /**
     * Returns a copy with only the id replaced; both data values and the operation carry over
     * unchanged.
     */
    override fun updateNodeId(nodeId: Long) = copy(nodeId = nodeId)
    override fun updateRevisionId(revisionId: Long?) = copy(revisionId = revisionId)
}
