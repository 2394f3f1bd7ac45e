/*
 * Declares node storage for mind maps. It has upserts that return stored entities and flows that
 * watch one node or a map's nodes. It also offers lookups by local id, remote id, map, root or
 * parent, deletion of a single node or a subtree, collapse toggling, and saving of whole maps or
 * remote node responses.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.NodeResponse
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.NodeEntity
import kotlinx.coroutines.flow.Flow

interface NodeRepository {
    suspend fun insertOrUpdate(entity: NodeEntity): NodeEntity

    suspend fun insertOrUpdateAll(entities: List<NodeEntity>): List<NodeEntity>

    fun observeNodes(localId: Long): Flow<NodeEntities>

    fun observeNode(localId: Long): Flow<NodeEntity>

    suspend fun getRootNode(localMapId: Long): NodeEntity

    suspend fun getByLocalId(localId: Long): NodeEntity

    suspend fun getAllByMapId(localMapId: Long): List<NodeEntity>

    suspend fun getByRemoteId(remoteId: Long): NodeEntity

    suspend fun deleteNode(localId: Long)

    suspend fun deleteNodeTree(localId: Long)

    suspend fun toggleIsCollapse(localId: Long)

    suspend fun saveMindMap(mindMap: MindMap)

    /**
     * This is the only lookup here with a nullable return type, so callers must handle null.
     */
    suspend fun getNodeEntities(localId: Long): NodeEntities?

    suspend fun updateNodeAtomically(localId: Long, block: suspend (NodeEntity) -> NodeEntity)

    suspend fun saveResponses(localMapId: Long, nodeResponses: List<NodeResponse>)

    suspend fun getChildren(localParentId: Long): List<NodeEntity>
}
