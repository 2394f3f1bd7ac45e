/*
 * Once the map has loaded, logs a context event and sets the popup to NodeMore; copy keeps the
 * other state fields.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.EditorContextEvent
import kotlinx.coroutines.flow.update
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickNodeMoreLaunched() {
    awaitLoaded()
    TaskScheduler.schedule(EditorContextEvent())
    _state.update {
        it.copy(popup = MapViewModel.State.Popup.NodeMore)
    }
}
