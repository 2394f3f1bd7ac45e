/*
 * Base for changes that act on one stored node: apply looks the node up by the data's nodeId and
 * hands it to the subclass's two-argument apply, and persist writes every returned node back
 * through insertOrUpdate.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.NodeRepository

abstract class NodesChange<T : ChangeData.Node>(protected val repository: NodeRepository) : Change<T, List<NodeEntity>>() {
    final override suspend fun apply(data: T): List<NodeEntity> {
        val entity = repository.findNodeEntityOrThrow(data.nodeId)
        return apply(data, entity)
    }

    abstract suspend fun apply(data: T, nodeEntity: NodeEntity): List<NodeEntity>
    final override suspend fun persist(result: List<NodeEntity>) {
        repository.insertOrUpdate(result)
    }
}
