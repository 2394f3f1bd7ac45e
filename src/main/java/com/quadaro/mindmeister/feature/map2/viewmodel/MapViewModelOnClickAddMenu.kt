package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.EditorAddEvent
import kotlinx.coroutines.flow.update
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickAddMenuAction() {
    // View-only maps offer no adding, as they offer no title editing.
    if (viewOnly.value) return
    // Edit mode is ensured before tracking and opening the add popup.
    finishEditing()
    TaskScheduler.schedule(EditorAddEvent())
    _state.update {
        it.copy(popup = MapViewModel.State.Popup.NodeAdd)
    }
}
