/*
 * Logs a debug message, then forces a fresh map fetch within the caller's coroutine scope.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.logging.Log
import kotlinx.coroutines.CoroutineScope
import logging.d

/**
 * function body of [MapViewModel.refetchMap].
 */
internal suspend fun MapViewModel.refetchMapBody(scope: CoroutineScope) {
    Log.d(message = RefetchMapMessage)
    // The forced flag is what sets this apart from retrySyncChangesBody, which fetches unforced.
    fetchMapUseCase.fetch(scope = scope, isForced = true)
}
