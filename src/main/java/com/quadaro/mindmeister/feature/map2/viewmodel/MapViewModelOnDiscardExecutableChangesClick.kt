package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.logging.Log
import kotlinx.coroutines.CoroutineScope
import logging.i

/**
 * Discards the executable changes of the map and reloads it.
 */
internal suspend fun MapViewModel.onDiscardExecutableChangesClickAsync(scope: CoroutineScope) {
    Log.i(message = DiscardExecutableChangesMessage)

    // Only executable changes are discarded, not all revisions; the reload starts after this call
    // returns.
    revisionRepository.discardExecutableChanges(localMapId = localMapId)
    reloadAfterDiscard(scope)
}
