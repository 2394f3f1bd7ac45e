package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.EditorAddEvent
import kotlinx.coroutines.flow.update
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickAddMenuAction() {
    // Edit mode is ensured before tracking and opening the add popup.
    finishEditing()
    TaskScheduler.schedule(EditorAddEvent())
    _state.update {
        it.copy(popup = MapViewModel.State.Popup.NodeAdd)
    }
}
