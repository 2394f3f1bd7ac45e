/*
 * Tracks a paste event, then pastes into the selected node; with none selected, only the tracking
 * happens.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import app.analytics.events.TopicPasteEvent
import tracking.track

/**
 * function body of [MapViewModel.paste].
 */
internal suspend fun MapViewModel.pasteBody() {
    TopicPasteEvent().track()
    mapCopyPasteManager.pasteTo(selectedNodeId ?: return)
}
