package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.EditorInfoEvent
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickMapInfoLaunched() {
    ensureLoaded()
    TaskScheduler.schedule(EditorInfoEvent())
    // Posted only after ensureLoaded returns, so the popup follows loading.
    postUpdate(MapInfoPopupUpdate(this@onClickMapInfoLaunched))
}
