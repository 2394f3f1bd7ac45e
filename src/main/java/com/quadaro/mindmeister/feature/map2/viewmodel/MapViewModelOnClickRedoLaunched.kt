/*
 * Logs a redo event, redoes through the repository, then refreshes the layouter.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.EditorRedoEvent
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickRedoLaunched() {
    TaskScheduler.schedule(EditorRedoEvent())
    undoRedoRepository.redo()
    layouter.refresh()
}
