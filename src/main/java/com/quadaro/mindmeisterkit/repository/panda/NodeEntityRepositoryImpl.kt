/*
 * Implements NodeRepository by passing each call straight to NodeEntityDao, keyed by node local
 * id. It adds only two things on top of the dao: saving a list one node at a time, and a lookup
 * that throws instead of returning null.
 */
package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntities
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.model.panda.local.dao.NodeEntityDao
import kotlinx.coroutines.flow.Flow

internal class NodeEntityRepositoryImpl(
    private val nodeEntityDao: NodeEntityDao,
) : NodeRepository {

    override suspend fun insertOrUpdate(nodes: List<NodeEntity>): List<NodeEntity> {
        // Each node goes through its own dao call, in list order, and the result list holds
        // whatever the dao returned for each node. An empty list makes no dao call.
        return nodes.map { insertOrUpdateEntity(it) }
    }

    /**
     * A null result from the dao becomes an IllegalArgumentException that names the local id.
     */
    override suspend fun findNodeEntityOrThrow(localId: Long) =
        nodeEntityDao.findWithLocalId(localId) ?: throw IllegalArgumentException("Node with local id '$localId' not found.")

    override suspend fun insertOrUpdateEntity(node: NodeEntity): NodeEntity {
        return nodeEntityDao.insertOrUpdate(node)
    }

    override suspend fun findChildren(localId: Long): List<NodeEntity> {
        return nodeEntityDao.findChildrenWithLocalId(localId)
    }

    override fun observeEntities(localId: Long): Flow<NodeEntities?> {
        return nodeEntityDao.observeEntitiesWithLocalIdFlow(localId)
    }

    override fun observeNode(localId: Long): Flow<NodeEntity?> {
        return nodeEntityDao.observeWithLocalId(localId)
    }
}
