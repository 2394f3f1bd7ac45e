/*
 * Once the map has loaded, logs an icon event and sends an image update for the selected node, if
 * one is selected.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.EditorIconEvent
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickNodeImageLaunched() {
    val nodeId = selectedNodeId ?: return
    awaitLoaded()
    TaskScheduler.schedule(EditorIconEvent())
    sendEvent(NodeImageUpdate(this, nodeId))
}
