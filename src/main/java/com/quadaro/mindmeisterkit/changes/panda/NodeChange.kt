/*
 * Gives single-node changes a shared flow. apply(data) loads the entity for data.nodeId and hands
 * it to the subclass's two-argument apply, and persist writes an entity back with
 * insertOrUpdateEntity.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

/**
 * Base class for generic change classes working on a single node.
 */
abstract class NodeChange<T : ChangeData.Node>(protected val repository: NodeRepository) : Change<T, NodeEntity>() {

    /**
     * This is final, so subclasses only supply the transformation and cannot skip the lookup.
     */
    final override suspend fun apply(data: T): NodeEntity {
        val node = repository.findNodeEntityOrThrow(data.nodeId)
        return apply(data, node)
    }

    final override suspend fun persist(result: NodeEntity) {
        repository.insertOrUpdateEntity(result)
    }

    abstract suspend fun apply(data: T, nodeEntity: NodeEntity): NodeEntity
}
