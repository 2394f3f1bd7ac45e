/*
 * Offers undo and redo for one map: undo candidates come from its revision history, redo
 * candidates from its revision stack, and both drop any revision whose id is in the shared
 * processed list. Undo or redo takes the first remaining revision, saves the revision the factory
 * builds from it, then marks the source processed. The availability flags stay false while the
 * repository reports pending changes.
 */
package com.quadaro.mindmeister.data.changes

import com.quadaro.mindmeister.data.repository.ChangeRevision
import com.quadaro.mindmeister.data.repository.RevisionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class UndoRedoRepositoryImpl(
    private val localMapId: Long,
    private val changeRepository: RevisionRepository,
    private val undoFactory: UndoFactory
) : UndoRedoRepository {

    /** Contains the revisionId of every revision that is no longer offered for undo or redo */
    private val processedRevisions: MutableStateFlow<List<Long>> = MutableStateFlow(emptyList())

    override val isUndoable: Flow<Boolean> by lazy {
        filterNotSyncing(undoableFlow.map { it.isNotEmpty() })
    }

    override val isRedoable: Flow<Boolean> by lazy {
        filterNotSyncing(redoableFlow.map { it.isNotEmpty() })
    }

    override suspend fun undo() {
        undoLast(undoableFlow)
    }

    override suspend fun redo() {
        undoLast(redoableFlow)
    }

    override suspend fun startNewSession() = withContext(Dispatchers.IO) {
        // Replaces the processed list with every current revision id, so only revisions saved
        // after this call are offered.
        val revisionIds = changeRepository.getRevisions(localMapId).map { it.revisionId }
        processedRevisions.update { revisionIds }
    }

    /** [isUndoable]/[isRedoable] must be false whenever sync is pending. */
    private fun filterNotSyncing(flow: Flow<Boolean>): Flow<Boolean> {
        // Emits only after both sources have emitted once, then on each change of either.
        return combine(
            flow,
            changeRepository.observeHasPendingChanges()
        ) { a, b ->
            a && !b
        }
    }

    private val undoableFlow: Flow<List<ChangeRevision>> by lazy {
        filterProcessed(
            changeRepository.observeRevisionHistory(localMapId)
        ).flowOn(Dispatchers.IO)
    }

    private val redoableFlow: Flow<List<ChangeRevision>> by lazy {
        filterProcessed(
            changeRepository.observeRevisionStack(localMapId)
        ).flowOn(Dispatchers.IO)
    }

    private fun filterProcessed(flow: Flow<List<ChangeRevision>>): Flow<List<ChangeRevision>> {
        return combine(
            flow,
            processedRevisions
        ) { revisions, processed ->
            revisions.filterNot { processed.contains(it.revisionId) }
        }
    }

    private suspend fun undoLast(flow: Flow<List<ChangeRevision>>) {
        withContext(Dispatchers.IO) {
            // Throws if no revision remains, so callers rely on the availability flags first.
            val change = flow.first().first()
            changeRepository.saveRevision(undoFactory.undo(change))
            // Marking after saving removes the revision from the filtered lists, so with history
            // [5, 4] a second undo uses 4.
            processedRevisions.update { it + change.revisionId }
        }
    }
}
