/*
 * Keeps maps in step between local storage and the v3 web service: MindMap rows hold the online id
 * and flags, and MapEntity rows hold revision and theme data. A map created offline gets both rows
 * and its nodes in one transaction. createMapRemotely later pushes it to the server and copies the
 * returned ids back through syncMindMap and syncRootNode. getMap downloads a synced map, waiting
 * while the server reports a migration in progress, then stores theme, map entity, nodes and
 * connections together.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.v2.model.MapSyncResponse
import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.api.v3.model.MapResponse
import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import com.quadaro.mindmeister.data.changes.factory.MindMapFactory
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.Map
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.model.MindMapDao
import com.quadaro.mindmeister.data.model.NodeResponse
import com.quadaro.mindmeister.data.model.local.MapEntities
import com.quadaro.mindmeister.data.model.local.MapEntity
import com.quadaro.mindmeister.data.model.local.MapEntityFactory
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.Revision
import com.quadaro.mindmeister.data.model.local.dao.MapEntityDao
import com.quadaro.mindmeister.data.model.local.dao.RevisionUpdate
import com.quadaro.mindmeister.data.model.local.getRoot
import com.quadaro.mindmeister.data.utils.file.FileDirectory
import com.quadaro.mindmeister.data.utils.hasSingleElement
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import logging.log
import app.transaction.RoomTaskRunner

class MapEntityRepositoryImpl(
    private val mapEntityDao: MapEntityDao,
    private val themeEntityRepository: ThemeEntityRepository,
    private val mindMapFactory: MindMapFactory,
    private val mapEntityFactory: MapEntityFactory,
    private val transactionProvider: RoomTaskRunner,
    private val connectionRepository: ConnectionRepository,
    private val nodeRepository: NodeRepository,
    private val mindMapDao: MindMapDao,
    private val webservice: ApiV3Repository,
    private val folderRepository: FolderRepository,
) : MapRepository {
    /**
     * Null rows are dropped, so a missing map makes the flow emit nothing rather than null.
     */
    override fun observeMap(localId: Long): Flow<MapEntity> =
        mapEntityDao.findWithLocalIdFlow(localId)
            .filterNotNull()

    /**
     * Uses the server revision when the map has an online id and the service returns one,
     * otherwise the local MapEntity revision; for example, online id 42 with a null reply gives
     * Revision(mapEntity.revision). findMapByLocalId throws first when no MapEntity exists, even
     * for a synced map.
     */
    override suspend fun getRevision(localId: Long): Revision {
        return withContext(Dispatchers.IO) {
            val mapEntity = findMapByLocalId(localId)
            mindMapDao.findWithId(localId)?.onlineID?.let {
                webservice.getRevision(it) ?: Revision(mapEntity.revision)
            } ?: Revision(mapEntity.revision)
        }
    }

    /**
     * The result is the remote id of the copy, not a local id; a failed call is rethrown by
     * getOrThrow.
     */
    override suspend fun duplicateMap(remoteMapId: Long): Long =
        webservice.duplicateMap(remoteMapId).getOrThrow().map.id

    /**
     * error throws IllegalStateException here, while findMapByLocalId throws
     * IllegalArgumentException for the same kind of miss.
     */
    override suspend fun getMapEntities(localId: Long): MapEntities =
        mapEntityDao.findEntitiesWithLocalId(localId)
            ?: error("Could not find map with id $localId")

    override suspend fun findMapByLocalId(localId: Long): MapEntity = mapEntityDao.findWithLocalId(localId)
        ?: throw IllegalArgumentException("Map with local id '$localId' not found.")

    /**
     * mapId goes to the service unchanged; getOrThrow rethrows a failed call and isSuccess gives
     * the result.
     */
    override suspend fun withdrawMap(mapId: Long): Boolean = webservice.withdrawMap(mapId).getOrThrow().isSuccess()

    /**
     * Whether the map with this local id is trashed and so waits to be deleted. Only the local row
     * is read; nothing is sent to the server.
     */
    override suspend fun isMapPendingDelete(mapId: Long): Boolean = mindMapDao.getBy(mapId)?.isTrashed == true

    /**
     * True only when the local MindMap row exists and already carries an online id.
     */
    override suspend fun isMapSynced(mapId: Long): Boolean = getRemoteMapId(mapId) != null

    override suspend fun getRemoteMapId(localMapId: Long): Long? = mindMapDao.getBy(localMapId)?.onlineID

    override suspend fun findLocalIdByRemoteId(remoteMapId: Long): Long? = mindMapDao.findWithOnlineId(remoteMapId)?.id

    /**
     * The steps run inside one transaction. The inserted row is read back so the MapEntity and
     * nodes are built from the stored copy with its generated id, using the currently active
     * theme.
     */
    override suspend fun createMap(
        title: String,
        folderId: Long,
        layout: Layout,
        isTeamMap: Boolean
    ): MindMap = transactionProvider.withTransaction {
        val mindMap = mindMapFactory.from(mapTitle = title, layout = layout, folderId = folderId, isTeamMap = isTeamMap)
        val mindMapId = mindMapDao.insertOrUpdate(mindMap)
        val localMindMap = mindMapDao.findWithId(mindMapId) ?: error("Creating a new map has failed")
        val activeTheme = themeEntityRepository.getActiveTheme()
        val offlineMap = mapEntityFactory.fromOffline(defaultThemeId = activeTheme.localId, mindMap = localMindMap)
        mapEntityDao.insertOrUpdate(offlineMap)
        nodeRepository.saveMindMap(localMindMap)
        localMindMap
    }

    /**
     * A map that was never synced is deleted locally at once. A synced map is deleted on the
     * server first, and the local row and map directory are removed only when the server reports
     * success; a false result leaves them in place.
     */
    override suspend fun deleteMap(mapId: Long): Boolean {
        val mindMap = mindMapDao.getBy(mapId) ?: error("Map is not found")
        // the map is not synced and hasn't been synced yet
        if (mindMap.onlineID == null) {
            mindMapDao.deleteWithId(mapId)
            return true
        }

        return webservice.deleteMap(mapId = checkNotNull(mindMap.onlineID)).getOrThrow().isSuccess().also {
            if (it) {
                mindMapDao.deleteWithId(mapId)
                // The directory is looked up by the local map id, not the online id.
                FileDirectory.getMapDirectory(mapId).delete()
            }
        }
    }

    /**
     * A map without an online id returns null and makes no network call; a missing local row
     * throws.
     */
    override suspend fun getMap(localMapId: Long): Map? {
        Log.log { "Downloading a map $localMapId" }
        val mindMap: MindMap = mindMapDao.getBy(localMapId) ?: error("Map is not found")
        val remoteId: Long = mindMap.onlineID ?: return null

        return fetchMap(remoteId, mindMap)
    }

    /**
     * Returns early when an online id is already set, so a repeated call does not create a second
     * remote map. A folder with no local row or no online id is sent as -1.
     */
    override suspend fun createMapRemotely(localMapId: Long) {
        Log.log { "A new map is not synced, creating on BE" }
        val mindMap: MindMap = mindMapDao.getBy(localMapId) ?: error("Map is not found $localMapId")
        if (mindMap.onlineID != null) {
            return
        }
        val folder = folderRepository.findByLocalId(mindMap.folderID)

        val createMapResponse = webservice.createMapInFolder(
            mindMap = mindMap, remoteFolderId = folder?.onlineID ?: -1, isTeamMap = mindMap.isTeamMap
        )

        val newMapResponse = createMapResponse.map
        // Must run before the MapEntity is built, because the factory needs the MindMap that now
        // holds the new online id.
        val newMindMap = syncMindMap(mindMap, newMapResponse)
        themeEntityRepository.saveTheme(createMapResponse.canvas.theme)
            .also { themeEntity ->
                val mapEntity = mapEntityFactory.from(
                    localThemeId = themeEntity.localId,
                    mapResponse = createMapResponse.map,
                    mindMap = newMindMap
                )

                mapEntityDao.insertOrUpdate(mapEntity)
            }

        // Runs last, after the map and its entity carry remote data, to give the local root node
        // the remote id from the same response.
        syncRootNode(newMindMap, createMapResponse)
    }

    /**
     * Only a map with exactly one node yields its root's local id; any other node count gives
     * null.
     */
    override suspend fun getRootIdOfSingleNodeMap(localMapId: Long): Long? {
        val nodeEntities = nodeRepository.getAllByMapId(localMapId)
        if (nodeEntities.hasSingleElement()) {
            return nodeEntities.getRoot().localId
        } else {
            return null
        }
    }

    /**
     * The map row and its nodes are written in one transaction.
     */
    override suspend fun saveMapWithNodes(map: MapEntity, nodes: List<NodeEntity>) {
        transactionProvider.withTransaction {
            mapEntityDao.insertOrUpdate(entity = map)
            nodeRepository.insertOrUpdateAll(nodes)
        }
    }

    override fun observeMapEntities(localMapId: Long): Flow<MapEntities> {
        return mapEntityDao.getMapEntitiesFlow(localMapId).filterNotNull()
    }

    /**
     * Rereads the row and returns null instead of throwing when it is missing.
     */
    override suspend fun refreshMap(localId: Long): MapEntity? = mapEntityDao.findWithLocalId(localId)

    override suspend fun updateRevision(
        mapEntity: MapEntity,
        revision: Int
    ) {
        // Only the local id and the new revision are passed; the rest of mapEntity is not written.
        mapEntityDao.updateRevision(RevisionUpdate(mapEntity.localId, revision))
    }

    /**
     * Sends the title through the same rename call as renameMap.
     */
    override suspend fun addBlitzIdea(mapId: Long, title: String): Boolean {
        return webservice.renameMap(mapId, title).getOrThrow().isSuccess()
    }

    override suspend fun renameMap(mapId: Long, title: String): Boolean {
        return webservice.renameMap(mapId, title).getOrThrow().isSuccess()
    }

    /**
     * syncMindMap runs on every attempt, so the online id and view-only flag are stored before the
     * content is downloaded. While the status is IN_PROGRESS the call waits syncDelay and fetches
     * again, repeating until another status arrives.
     */
    private suspend fun fetchMap(remoteId: Long, map: MindMap): Map {
        Log.log { "The map exists on BE, fetching" }
        val response = webservice.fetchMap(remoteId).getOrThrow()
        return syncMindMap(map, response.map)
            .let { localMap ->
                when (response.map.migrationStatus) {
                    // Migration is not running, so the map can be downloaded
                    MigrationStatus.MIGRATED,
                    MigrationStatus.NOT_STARTED,
                    MigrationStatus.FAILED,
                    -> {
                        // Theme, map entity, nodes and connections are saved in one transaction;
                        // nodes are linked by the saved map entity's local id.
                        transactionProvider.withTransaction {
                            val theme = themeEntityRepository.saveTheme(response.canvas.theme)
                            val mapEntity = mapEntityFactory.from(
                                localThemeId = theme.localId,
                                mapResponse = response.map,
                                mindMap = localMap
                            )
                            mapEntityDao.insertOrUpdate(mapEntity)
                            nodeRepository.saveResponses(
                                localMapId = mapEntity.localId,
                                nodeResponses = response.ideas
                            )
                            response.connections.forEach { connection ->
                                connectionRepository.saveResponse(connection = connection)
                            }
                        }
                        return response.map
                    }

                    MigrationStatus.IN_PROGRESS -> {
                        delay(Companion.syncDelay)
                        return fetchMap(remoteId, localMap)
                    }
                }
            }
    }

    /**
     * Sets the remote id and marks the map view-only unless the permission is WRITE, so any other
     * permission gives isViewOnly true. The row is read back so callers get the stored version.
     */
    private suspend fun syncMindMap(mindMap: MindMap, map: Map): MindMap {
        Log.log { "Setting remote id to a mind map ${mindMap.id}" }
        val newMindMap = mindMap.copy(
            onlineID = map.id,
            isViewOnly = map.permission != MapSyncResponse.Permission.WRITE
        )
        mindMapDao.insertOrUpdate(
            newMindMap
        )
        return mindMapDao.getBy(newMindMap.id) ?: error("Mind map should exist at this point")
    }

    /**
     * Ends without a write when the root already has a remote id. Otherwise the first idea flagged
     * isRoot in the response supplies the id; first throws when the response has no root idea.
     */
    private suspend fun syncRootNode(
        mindMap: MindMap,
        newMapResponse: MapResponse
    ) {
        val rootNodeEntity = nodeRepository.getRootNode(mindMap.id)
        if (rootNodeEntity.remoteId != null) {
            // remote id of the root node has been already set
            return
        }
        val localRootNodeId = rootNodeEntity.localId
        newMapResponse.ideas.first(NodeResponse::isRoot)
            .also { rootNodeMapNodeResponse ->
                val rootNodeRemoteId = rootNodeMapNodeResponse.id
                Log.log { "Setting remote id $rootNodeRemoteId to a root $localRootNodeId of a new map" }
                nodeRepository.updateNodeAtomically(rootNodeEntity.localId) {
                    it.copy(remoteId = rootNodeRemoteId)
                }
            }
    }

    companion object {
        /**
         * Wait between map fetches while the server reports a migration in progress.
         */
        private val syncDelay = 5.seconds
    }
}
