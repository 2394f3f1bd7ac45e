package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.local.MapEntities
import com.quadaro.mindmeisterkit.model.panda.local.MapEntity
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import kotlinx.coroutines.flow.Flow

/**
 * The panda maps of the kit's database: local reads, and downloading a map by its remote id.
 * MapEntityRepositoryImpl is the one implementation.
 */
interface MapEntityRepository {

    suspend fun insertOrUpdate(entity: MapEntity): MapEntity

    suspend fun findEntities(localId: Long): MapEntities

    suspend fun findRemoteId(localId: Long): Long?

    suspend fun findWithLocalIdOrThrow(localId: Long): MapEntity

    fun observeWithLocalId(localId: Long): Flow<MapEntity>

    suspend fun findWithLocalId(localId: Long): MapEntity?

    suspend fun downloadWithRemoteId(remoteId: Long)

    suspend fun delete(remoteId: Long)

    fun observeEntities(localId: Long): Flow<MapEntities?>

    suspend fun insertOrUpdate(entity: MapEntity, nodes: List<NodeEntity>)

    suspend fun findLocalId(localId: Long): Long?
}
