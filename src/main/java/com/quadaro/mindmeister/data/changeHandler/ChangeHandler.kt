package com.quadaro.mindmeister.data.changeHandler

import com.quadaro.core.network.NetworkMonitor
import com.quadaro.core.network.onConnectSwitchTo
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.Revision
import com.quadaro.mindmeister.data.repository.ChangeRevision
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import logging.log
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Runs two collectors for one local map on a single-threaded dispatcher: one merges pending
 * revisions, the other commits debounced revisions.
 */
class ChangeHandler(
    private val localMapId: Long,
    private val changeRepository: RevisionRepository,
    private val networkMonitor: NetworkMonitor,
    private val mapRepository: MapRepository,
    private val mindMapRepository: MindMapRepository,
) {
    private var committableJob: Job? = null
    private var executableJob: Job? = null
    /**
     * After one commit, later empty revision lists skip committing until startObserving resets
     * this.
     */
    private var committed = false

    // single-threaded dispatcher so change handling runs sequentially
    private val changeSignal = Dispatchers.IO.limitedParallelism(1)

    /**
     * Start observing changes on a map repository for persisting the changes
     */
    fun startObserving(scope: CoroutineScope) {
        committed = false
        val changeScope = scope + changeSignal

        // observe executable changes & merge changes
        executableJob?.cancel()
        // Cancelling first stops a repeated start from running two collectors at once.
        executableJob = observeExecutableChanges(changeScope)

        // observe committable changes for sending to backend
        committableJob?.cancel()
        committableJob = observeCommittableChanges(changeScope)
    }

    private fun Flow<List<ChangeRevision>>.debounceChanges(): Flow<List<ChangeRevision>> =
        debounce { ch ->
            if (ch.isEmpty()) {
                // An empty list passes at once; a non-empty one waits for 4 quiet seconds, so a
                // burst of edits commits as one batch.
                Duration.ZERO
            } else {
                4.seconds
            }
        }

    private fun observeCommittableChanges(scope: CoroutineScope): Job =
        mindMapRepository
            .observeLocalMap(localMapId)
            .flatMapLatest {
                networkMonitor.onConnectSwitchTo {
                    changeRepository.observeRevisions(localMapId)
                }
            }.debounceChanges()
            .onEach { changes ->
                val thereAreNoChanges = changes.isEmpty()
                // skip the save call if there are no changes and everything was already committed
                if (thereAreNoChanges && committed) return@onEach
                if (thereAreNoChanges && isRevisionDiffBig()) {
                    // there aren't any revisions, hence getting the map is probably not up-to-date
                    mapRepository.getMap(localMapId)
                }
                changeRepository.commitChanges(localMapId, changes)
                // Also set after committing an empty list, so further empty emissions return
                // early.
                committed = true
            }.catch {
                throwSyncError(it)
            }.launchIn(scope)

    /**
     * The diff between the map revision and the latest revision
     * Returns true when the diff exceeds 50
     */
    private suspend fun isRevisionDiffBig(): Boolean {
        // Without a refreshed map there is nothing to compare, so no refetch happens.
        val map = mapRepository.refreshMap(localMapId) ?: return false
        val mapRevision = Revision(map.revision)
        val lastRevision = mapRepository.getRevision(map.localId)
        // For example, last revision 120 and map revision 60 give a diff of 60, which is above 50.
        val revisionDiff = lastRevision - mapRevision
        Log.log { "Revision diff is $revisionDiff" }
        // map is too old in comparison to the backend's map revision
        return revisionDiff > 50
    }

    private fun observeExecutableChanges(scope: CoroutineScope): Job =
        changeRepository
            .observePendingRevisions(localMapId)
            .map(changeRepository::mergeRevisions)
            .catch { error ->
                throwExecutionError(error)
            }.launchIn(scope)
}
