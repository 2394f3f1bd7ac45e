/*
 * Duplicates a map on the server by its online id and then refreshes the map listings. It loads
 * the local map, refreshes it, and requires the device to be online and the map to be synced;
 * otherwise it throws ConnectException or UnSyncedMapException. After the server call it tracks an
 * analytics event, enqueues a listing sync and suspends until that sync finishes, so duplicate
 * returns only after the listing sync completes.
 */
package com.quadaro.mindmeister.feature.mapinfo

import app.analytics.events.MapDuplicateEvent
import com.quadaro.core.network.NetworkMonitor
import com.quadaro.mindmeister.data.model.local.isSynced
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tracking.track
import java.net.ConnectException

/**
 * Duplicate a map via the network: fetch map → refresh → network and sync check → repository call by online id
 * → track → WorkManager sync listings → wait.
 * Performs all work on [Dispatchers.IO].
 */
class DuplicateMapUseCaseImpl(
    private val mindMeisterWorkManager: MindMeisterWorkManager,
    private val mapEntityRepository: MapRepository,
    private val mindMapRepository: MindMapRepository,
    private val networkMonitor: NetworkMonitor,
) : DuplicateMapUseCase {
    override suspend fun duplicate(
        localMapId: Long,
        prefixTitle: Boolean,
    ): Unit =
        withContext(Dispatchers.IO) {
            val mindMap = mindMapRepository.fetchById(localMapId)
            val map = mapEntityRepository.refreshMap(localMapId)
            if (!networkMonitor.onlineStatus.value) throw ConnectException()
            // The sync check uses the refreshed map from the line above rather than the mind map
            // loaded first.
            if (!map.isSynced()) throw UnSyncedMapException(localMapId)

            // A map without an online id cannot be duplicated, and this throws an
            // IllegalStateException with no message.
            val onlineId = mindMap.onlineID ?: throw IllegalStateException()
            mapEntityRepository.duplicateMap(onlineId)

            MapDuplicateEvent().track()

            mindMeisterWorkManager.enqueueMapListingSync(resetTimestamp = false)
            // Waiting here keeps the caller suspended until the listing sync started above has
            // finished.
            mindMeisterWorkManager.waitForSyncMapListingFinish()
        }
}
