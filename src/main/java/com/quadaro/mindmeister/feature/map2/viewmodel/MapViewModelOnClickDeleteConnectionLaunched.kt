/*
 * Deletes the map's selected connection through the edit use case, then schedules a
 * connection-delete analytics event.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.ConnectionDeleteEvent
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickDeleteConnectionLaunched() {
    val connectionUseCase = editConnectionUseCase
    val mapId = mapId
    // With no selected connection, nothing happens.
    val connectionId = selectedConnectionId ?: return
    connectionUseCase.delete(mapId, connectionId)
    TaskScheduler.schedule(ConnectionDeleteEvent())
}
