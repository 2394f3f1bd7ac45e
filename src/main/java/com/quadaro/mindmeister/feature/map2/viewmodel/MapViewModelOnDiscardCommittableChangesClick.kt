package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.logging.Log
import kotlinx.coroutines.CoroutineScope
import logging.i

/**
 * Discards the committable changes of the map and reloads it.
 */
internal suspend fun MapViewModel.onDiscardCommittableChangesClickAsync(scope: CoroutineScope) {
    Log.i(message = DiscardChangesMessage)

    // This map's revisions are cleared before the reload, which starts only after clearing
    // returns.
    revisionRepository.clearRevisions(localMapId = localMapId)
    reloadAfterDiscard(scope)
}
