/*
 * Persists connections between nodes through the DAO and reads them by remote id, local id,
 * endpoint pair or map id. Remote responses are stored by first turning their endpoint remote ids
 * into local node ids through NodeRepository, then building the entity with the factory.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.v3.model.ConnectionResponse
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.local.ConnectionEntity
import com.quadaro.mindmeister.data.model.local.dao.ConnectionEntityDao
import com.quadaro.mindmeister.data.model.local.mapper.ConnectionEntityFactory

internal class ConnectionEntityRepositoryImpl(
    private val dao: ConnectionEntityDao,
    private val connectionEntityFactory: ConnectionEntityFactory,
    private val nodeRepository: NodeRepository
) : ConnectionRepository {
    override suspend fun findByOnlineId(id: Long) = dao.findByRemoteId(id)
    override suspend fun saveConnection(entity: ConnectionEntity) {
        dao.insertOrUpdate(entity)
    }

    override suspend fun deleteConnection(connectionEntity: ConnectionEntity) {
        dao.delete(connectionEntity)
    }

    /**
     * The connection is found by the from and to values of the ConnectionId, so this endpoint pair
     * identifies it here.
     */
    override suspend fun findByConnectionId(connectionId: ConnectionId) = dao.findBy(connectionId.from, connectionId.to)

    override suspend fun findByLocalId(id: Long) = dao.findByLocalId(id)

    override suspend fun saveResponse(connection: ConnectionResponse) {
        // Both endpoint nodes must already be stored locally, because their local ids are resolved
        // by remote id before the entity is built.
        val fromLocalId = nodeRepository.getByRemoteId(connection.fromId).localId
        val toLocalId = nodeRepository.getByRemoteId(connection.toId).localId
        dao.insertOrUpdate(connectionEntityFactory.from(fromLocalId, toLocalId, connection))
    }

    override suspend fun findAllByMapId(id: Long) = dao.findBy(id)
}
