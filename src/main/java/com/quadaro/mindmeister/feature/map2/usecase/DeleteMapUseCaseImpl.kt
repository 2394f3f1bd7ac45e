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

        // A local-only map, or an online map not shared with the user (the user's own), is deleted:
        // on the server too when it has an online id. A failed delete throws.
        if (onlineId == null || mindMapRepository.isSharedWithMe(localMapId).not()) {
            if (mapEntityRepository.deleteMap(mindMap.id)) {
                return
            }

            throw IllegalStateException("Failed to delete map")
        }

        val onlineMapId = onlineId.toLong()
        // A map shared with the user is withdrawn from (unfollowed) on the server.
        mapEntityRepository.withdrawMap(onlineMapId)
        if (mindMapRepository.isSharedWithMe(localMapId)) {
            TaskScheduler.track(MapUnfollowEvent())
        } else {
            TaskScheduler.track(MapDeleteEvent())
        }
        // Enqueue then wait, so invoke returns only after the map listing sync has finished.
        mindMeisterWorkManager.enqueueMapListingSync(false)
        mindMeisterWorkManager.waitForSyncMapListingFinish()
    }
}
