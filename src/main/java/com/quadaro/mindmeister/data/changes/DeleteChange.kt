package com.quadaro.mindmeister.data.changes

/**
 * Delete change for an entity. Its [newData] is the same as its [oldData].
 */
data class DeleteChange<T : Change.Data>(
    override val nodeId: Long,
    override val revisionId: Long? = -1L,
    override val entity: Change.Entity,
    override val userId: Long,
    override val oldData: T,
    override val operation: Change.Operation = Change.Operation.Remove,
) : Change<T> {
    /**
     * Points at the same object as oldData, so reading newData on a delete still yields the
     * removed data.
     */
    override val newData = oldData
    override fun updateNodeId(nodeId: Long) = copy(nodeId = nodeId)
    override fun updateRevisionId(revisionId: Long?) = copy(revisionId = revisionId)
}
