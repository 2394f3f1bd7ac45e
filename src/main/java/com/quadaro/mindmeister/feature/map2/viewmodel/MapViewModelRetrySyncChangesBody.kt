/*
 * Retries syncing by logging, fetching the map without forcing, then recording that a retry
 * happened.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.logging.Log
import kotlinx.coroutines.CoroutineScope
import logging.d

/**
 * function body of [MapViewModel.retrySyncChanges].
 */
internal suspend fun MapViewModel.retrySyncChangesBody(scope: CoroutineScope) {
    Log.d(message = RetrySyncMessage)
    fetchMapUseCase.fetch(scope = scope, isForced = false)
    // This runs only after fetch returns, so a fetch that throws leaves the flag unset.
    setSyncRetried(true)
}
