/*
 * Once the map has loaded, logs an info event and sends a map-info popup update.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.EditorInfoEvent
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickMapInfoLaunched() {
    awaitLoaded()
    TaskScheduler.schedule(EditorInfoEvent())
    sendEvent(MapInfoPopupUpdate(this@onClickMapInfoLaunched))
}
