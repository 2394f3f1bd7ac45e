package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.rating.MMRatingConfiguration
import app.analytics.events.EditorBackEvent
import tracking.TaskScheduler

/**
 * Decides what to do when the map closes.
 */

internal suspend fun MapViewModel.onCloseAsync() {
    // Only an editing session commits changes and shows the rating reminder; otherwise the map
    // closes unsaved.
    if (state.value.isEditing) {
        commitChanges()

        // show the reminder to rate the app
        ratingManager.registerTrigger(MMRatingConfiguration.MindMeisterTriggerAction.ShowMapListAfterEdit)
    } else {
        // Track the close, then leave without saving
        TaskScheduler.add(EditorBackEvent(false))
        closeWithoutSaving()
    }
}
