/*
 * Logs an undo event, undoes through the repository, then refreshes the layouter, without waiting
 * for the map to load.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.EditorUndoEvent
import tracking.TaskScheduler

internal suspend fun MapViewModel.onClickUndoLaunched() {
    TaskScheduler.schedule(EditorUndoEvent())
    undoRedoRepository.undo()
    layouter.refresh()
}
