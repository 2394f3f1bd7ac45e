package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.local.NodeEntities
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import kotlinx.coroutines.flow.Flow

/**
 * The panda nodes of the kit's database, by local id. NodeEntityRepositoryImpl is the one
 * implementation.
 */
interface NodeRepository {

    suspend fun insertOrUpdate(nodes: List<NodeEntity>): List<NodeEntity>

    suspend fun findNodeEntityOrThrow(localId: Long): NodeEntity

    suspend fun insertOrUpdateEntity(node: NodeEntity): NodeEntity

    suspend fun findChildren(localId: Long): List<NodeEntity>

    fun observeEntities(localId: Long): Flow<NodeEntities?>

    fun observeNode(localId: Long): Flow<NodeEntity?>
}
