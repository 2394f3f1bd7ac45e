package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.EditorAddEvent
import kotlinx.coroutines.flow.update
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickAddMenuAction() {
    // Edit mode is ensured before tracking and opening the add popup.
    ensureEditMode()
    TaskScheduler.schedule(EditorAddEvent())
    stateFlow.update {
        it.copy(popup = MapViewModel.State.Popup.NodeAdd)
    }
}
