/*
 * Converts a change into a database row, saves it and then asks the work manager to process
 * pending global changes, all on the IO dispatcher.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import com.quadaro.mindmeister.network.change.Change
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveGlobalChangeUseCase(
    private val globalChangeRepository: GlobalChangeRepository,
    private val workManger: MindMeisterWorkManager
) {

    suspend fun saveChange(change: Change) {
        return withContext(Dispatchers.IO) {
            try {
                val databaseGlobalChange = change.createDatabaseGlobalChange()
                // If the change yields no database row, !! throws and the catch below handles it,
                // so nothing is saved or enqueued.
                globalChangeRepository.save(databaseGlobalChange!!)
                // Reached only after the save succeeds, so no work is enqueued for a change that
                // failed to store.
                workManger.enqueueGlobalChanges()
            } catch (ex: Exception) {
                // Errors are logged and not rethrown, so callers cannot tell whether the change
                // was stored.
                Log.logException(ex)
            }
        }
    }
}
