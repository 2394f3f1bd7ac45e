package com.quadaro.mindmeister.feature.map2.usecase

import app.analytics.events.MapDeleteEvent
import app.analytics.events.MapUnfollowEvent
import com.quadaro.core.network.NetworkMonitor
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import java.net.ConnectException
import tracking.TaskScheduler

class DeleteMapUseCaseImpl(
    private val mapEntityRepository: MapRepository,
    private val mindMapRepository: MindMapRepository,
    private val networkMonitor: NetworkMonitor,
    private val mindMeisterWorkManager: MindMeisterWorkManager,
) : ClearMapUseCase {
    override suspend fun invoke(localMapId: Long) {
        val mindMap = mindMapRepository.fetchById(localMapId)

        // An online map can only be deleted with a network connection
        val onlineId = mindMap.onlineID
        // Online maps are refused before anything is deleted; maps without an online id go on
        // without a connection.
        if (onlineId != null && networkMonitor.onlineStatus.value.not()) {
            throw ConnectException()
        }

        // Short-circuit: deleteLocal runs here only for online maps. A local-only map, or a failed
        // delete, returns quietly if the map is synced and throws otherwise.
        if (onlineId == null || mindMapRepository.deleteLocal(localMapId).not()) {
            if (mapEntityRepository.isMapSynced(mindMap.id)) {
                return
            }

            throw IllegalStateException("Failed to delete map")
        }

        val onlineMapId = onlineId.toLong()
        mapEntityRepository.isMapPendingDelete(onlineMapId)
        // The result of this second deleteLocal call picks the event: true tracks an unfollow,
        // false a delete.
        if (mindMapRepository.deleteLocal(localMapId)) {
            TaskScheduler.track(MapUnfollowEvent())
        } else {
            TaskScheduler.track(MapDeleteEvent())
        }
        // Enqueue then wait, so invoke returns only after the map listing sync has finished.
        mindMeisterWorkManager.enqueueMapListingSync(false)
        mindMeisterWorkManager.waitForSyncMapListingFinish()
    }
}
