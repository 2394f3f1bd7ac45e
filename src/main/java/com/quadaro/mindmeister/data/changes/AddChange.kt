/*
 * Models the creation of an entity: only new data exists, so reading oldData throws, and both
 * update methods return modified copies.
 */
package com.quadaro.mindmeister.data.changes

data class AddChange<out T : Change.Data>(
    override val nodeId: Long = -1,
    override val revisionId: Long? = -1,
    override val entity: Change.Entity,
    override val userId: Long,
    override val newData: T,
    override val operation: Change.Operation = Change.Operation.Add,
) : Change<T> {

    /**
     * Typed Nothing so it fits any T; any read throws IllegalAccessException.
     */
    override val oldData: Nothing
        get() = throw IllegalAccessException("Cannot provide old data for a new entity")

    override fun updateNodeId(nodeId: Long): AddChange<T> = copy(nodeId = nodeId)

    override fun updateRevisionId(revisionId: Long?): AddChange<T> = copy(revisionId = revisionId)
}
