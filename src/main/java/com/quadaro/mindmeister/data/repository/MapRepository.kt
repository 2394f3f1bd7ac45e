/*
 * Declares the map store. It offers flows of a map and its entities, local lookups and saves,
 * revision reads and updates, and conversion between local and remote map ids. Suspend operations
 * such as create, rename, duplicate, withdraw and delete either report success as a Boolean or
 * return the created result.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.Map
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.local.MapEntities
import com.quadaro.mindmeister.data.model.local.MapEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.Revision
import kotlinx.coroutines.flow.Flow

interface MapRepository {
    fun observeMap(localId: Long): Flow<MapEntity>
    fun observeMapEntities(localMapId: Long): Flow<MapEntities>
    suspend fun createMap(title: String, folderId: Long, layout: Layout, isTeamMap: Boolean): MindMap
    suspend fun renameMap(mapId: Long, title: String): Boolean
    suspend fun isMapPendingDelete(mapId: Long): Boolean
    suspend fun saveMapWithNodes(map: MapEntity, nodes: List<NodeEntity>)
    suspend fun findMapByLocalId(localId: Long): MapEntity?
    suspend fun refreshMap(localId: Long): MapEntity?
    suspend fun getMapEntities(localId: Long): MapEntities?
    suspend fun deleteMap(localMapId: Long): Boolean
    suspend fun isMapSynced(mapId: Long): Boolean

    /**
     * Nullable, because a remote id may have no local map.
     */
    suspend fun findLocalIdByRemoteId(remoteMapId: Long): Long?

    suspend fun updateRevision(mapEntity: MapEntity, revision: Int)
    suspend fun getRevision(localId: Long): Revision

    /**
     * Return [Map] from id
     *
     * @param localMapId local id of map
     * @return [Map] or null if map does not exist
     */
    suspend fun getMap(localMapId: Long): Map?

    /**
     * Returns remoteId for given local map id.
     *
     * @param localMapId local map id
     * @return nullable remote map id
     */
    suspend fun getRemoteMapId(localMapId: Long): Long?

    suspend fun createMapRemotely(localMapId: Long)
    /**
     * Takes a remote id and returns a Long, while most methods here take local ids.
     */
    suspend fun duplicateMap(remoteMapId: Long): Long
    suspend fun withdrawMap(mapId: Long): Boolean
    suspend fun getRootIdOfSingleNodeMap(localMapId: Long): Long?
    suspend fun addBlitzIdea(mapId: Long, title: String): Boolean
}
