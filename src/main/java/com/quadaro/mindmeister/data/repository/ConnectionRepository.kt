/*
 * Declares access to stored connections: all connections of a map, nullable lookups by online id,
 * local id or ConnectionId, and saving, deleting or storing a response.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.v3.model.ConnectionResponse
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.local.ConnectionEntity

interface ConnectionRepository {
    suspend fun findAllByMapId(id: Long): List<ConnectionEntity>
    suspend fun findByOnlineId(id: Long): ConnectionEntity?
    suspend fun findByLocalId(id: Long): ConnectionEntity?
    suspend fun findByConnectionId(connectionId: ConnectionId): ConnectionEntity?
    suspend fun saveConnection(entity: ConnectionEntity)
    /**
     * Takes the API response model, while saveConnection takes the local entity.
     */
    suspend fun saveResponse(connection: ConnectionResponse)
    suspend fun deleteConnection(connectionEntity: ConnectionEntity)
}
