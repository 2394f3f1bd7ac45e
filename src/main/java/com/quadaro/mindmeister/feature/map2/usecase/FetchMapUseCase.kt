/*
 * Prepares an editing session for one map: it asks the map repository to refresh the map, decides
 * whether the server must be checked, verifies migration status and queues a map listing sync when
 * online, then starts change observation and a new undo-redo history. The map id is fixed at
 * construction, so each instance serves a single map. fetch ends by calling startSession;
 * startSession can also be called alone to skip the network checks.
 */
package com.quadaro.mindmeister.feature.map2.usecase

import com.quadaro.core.network.NetworkMonitor
import com.quadaro.mindmeister.api.v3.model.MigrationStatus
import com.quadaro.mindmeister.data.changeHandler.ChangeHandler
import com.quadaro.mindmeister.data.changeHandler.MigrationFailedError
import com.quadaro.mindmeister.data.changes.UndoRedoRepository
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.network.MindMeisterWorkManager
import kotlinx.coroutines.CoroutineScope

class FetchMapUseCase(
    private val localMapId: Long,
    private val mindMapRepository: MindMapRepository,
    private val mapEntityRepository: MapRepository,
    private val changeHandler: ChangeHandler,
    private val networkMonitor: NetworkMonitor,
    private val mindMeisterWorkManager: MindMeisterWorkManager,
    private val undoRedoRepository: UndoRedoRepository,
) {
    suspend fun fetch(scope: CoroutineScope, isForced: Boolean) {
        val mindMap = mindMapRepository.fetchById(localMapId)
        val cachedEntity = mapEntityRepository.refreshMap(localMapId)
        val mapAlreadyMigrated = mindMap.migrationStatus == MigrationStatus.MIGRATED
        // Treated as offline with no connection, or when a migrated map already has a cached
        // entity and the fetch isn't forced; e.g. online, MIGRATED, cached, isForced=false skips
        // the network branch and goes straight to startSession.
        val offline = networkMonitor.onlineStatus.value.not() || (mapAlreadyMigrated && cachedEntity != null && isForced.not())

        // A null getMap ends fetch early, so startSession never runs on that path.
        when {
            offline.not() -> {
                // Check if map migration failed
                val migratedM2 = mapEntityRepository.getMap(localMapId)
                    ?: return
                if (migratedM2.migrationStatus == MigrationStatus.FAILED) {
                    throw MigrationFailedError()
                }

                // Enqueue a sync of the map listing
                mindMeisterWorkManager.enqueueMapListingSync(false)
            }
        }

        startSession(scope)
    }

    suspend fun startSession(scope: CoroutineScope) {
        // start listening to local change events
        changeHandler.startObserving(scope)

        // clear previous undo-redo history
        undoRedoRepository.startNewSession()
    }
}
