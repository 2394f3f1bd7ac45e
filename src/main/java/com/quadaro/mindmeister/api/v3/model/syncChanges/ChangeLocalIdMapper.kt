/*
 * Suspending contract that takes the local and the synced revision lists and returns one revision
 * list.
 */
package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.repository.ChangeRevision

interface ChangeLocalIdMapper {
    suspend fun assignLocalIdsToChanges(
        localRevisions: List<ChangeRevision>,
        syncedRevisions: List<ChangeRevision>
    ): List<ChangeRevision>
}
