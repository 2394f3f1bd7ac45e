package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeIdMapper
import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeLocalIdMapper
import com.quadaro.mindmeister.api.v3.model.syncChanges.DoChangesRequestFactory
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.ChangeProvider
import com.quadaro.mindmeister.data.changes.UndoFactory
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentData
import com.quadaro.mindmeister.data.changes.node.image.MapImageRepository
import com.quadaro.mindmeister.data.changes.node.image.NodeImageData
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.Revision
import com.quadaro.mindmeister.data.model.local.dao.ChangeEntityDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlin.reflect.typeOf
import logging.log
import app.transaction.RoomTaskRunner

/**
 * Manages the changes per user. This includes communication with the web service and change merging, for example.
 */
internal class ChangeEntityRepositoryImpl(
    private val dao: ChangeEntityDao,
    private val mapEntityRepository: MapRepository,
    private val mapImageRepository: MapImageRepository,
    private val attachmentRepository: AttachmentRepository,
    private val undoFactory: UndoFactory,
    private val changeProvider: ChangeProvider,
    private val transactionProvider: RoomTaskRunner,
    private val changeRevisionFactory: ChangeRevisionBuilder,
    private val changeIdMapper: ChangeIdMapper,
    private val changeLocalIdMapper: ChangeLocalIdMapper,
    private val userProfileRepository: UserProfileRepository,
    private val doChangesRequestFactory: DoChangesRequestFactory,
    private val webservice: ApiV3Repository,
) : RevisionRepository {

    private val syncingState = MutableStateFlow(false)
    private val syncing: Flow<Boolean> = syncingState.asStateFlow()

    /**
     * Applies the changes returned by the server, marked as synced.
     */
    private suspend fun applySyncedChanges(
        requestedChanges: List<ChangeRevision>,
        syncedChanges: List<ChangeRevision>,
    ) {
        // An empty server result applies nothing, even though the local changes were already
        // reverted.
        if (syncedChanges.isEmpty()) return
        Log.log { "Apply synced changes" }
        // Server changes get the local ids of the requested changes so they refer to the same
        // local entities.
        val localIdChanges = changeLocalIdMapper.assignLocalIdsToChanges(requestedChanges, syncedChanges)

        // Marked as synced so filterLocal drops them from undo, redo and getRevisions.
        val synced = localIdChanges.transformChanges { change -> change.copy(isCommitted = true) }

        mergeRevisions(synced)
    }

    /**
     * Maps the stored changes to revisions, skipping repeated emissions.
     */
    private fun Flow<List<ChangeEntity>>.observeChanges(): Flow<List<ChangeRevision>> {
        return distinctUntilChanged().map { changes -> changeRevisionFactory.groupByRevision(changes) }
    }

    /**
     * Does not include changes that were caused by other users. Returns only changes by the current user.
     */
    private fun Flow<List<ChangeRevision>>.filterByUser(): Flow<List<ChangeRevision>> {
        // Nothing is emitted until a user profile is available; changes without a user id count as
        // the current user's.
        return combine(userProfileRepository.observeUserProfile().filterNotNull()) { changes, user ->
            changes.filter { it.userId == user.id || it.userId == null }
        }
    }

    /**
     * Filters out all changes that have already been synced.
     */
    private fun Flow<List<ChangeRevision>>.filterLocal(): Flow<List<ChangeRevision>> {
        // A revision is dropped as soon as any one of its changes is synced.
        return map { revisions -> revisions.filter { revision -> revision.none { it.isCommitted } } }
    }

    /**
     * Executes the given revisions in a transaction.
     */
    override suspend fun mergeRevisions(revisions: List<ChangeRevision>): List<ChangeRevision> {
        return transactionProvider.withTransaction {
            // All revisions run in one transaction, so a failure in any of them rolls back the
            // whole list.
            dao.add(
                revisions.map { revision ->
                    ChangeRevision(
                        revision.changes.mapNotNull { change ->
                            // An already executed change throws before dao.add runs, so nothing
                            // is stored, though earlier changes were already executed.
                            require(!change.isExecuted)
                            // Ids are moved to the local context first, so execution and the
                            // stored copy use local ids.
                            val changeWithLocalIds = changeIdMapper.fromRemoteToLocalContext(change)
                            changeProvider.execute(changeWithLocalIds)
                            changeWithLocalIds.copy(isExecuted = true)
                        },
                    )
                },
            )
        }
    }

    /**
     * Returns a flow of changes in the LocalMap.
     */
    override fun observeRevisions(localMapId: Long): Flow<List<ChangeRevision>> {
        return dao.getCommittableChangesFlow(localMapId).observeChanges()
    }

    /**
     * Returns a flow of the current user's local changes that can be undone.
     */
    override fun observeRevisionHistory(localMapId: Long): Flow<List<ChangeRevision>> {
        val localChanges = dao.getExecutedChangesFlow(localMapId)
            .observeChanges()
            .filterByUser()
            .filterLocal()
        // Undo offers the current user's unsynced revisions that are not undone yet; redo offers
        // those that are.
        return localChanges.map { revisions -> revisions.filterNot { it.isUndone } }
    }

    /**
     * Adds changes to the list of local changes.
     */
    override suspend fun saveRevision(changeRevision: ChangeRevision) {
        Log.log { "Adding revisions $changeRevision" }
        dao.add(changeRevision)
    }

    override fun observePendingRevisions(localMapId: Long): Flow<List<ChangeRevision>> {
        return dao.getExecutableChangesFlow(localMapId).observeChanges()
    }

    override fun observeHasPendingChanges(): Flow<Boolean> {
        // This reports only whether a sync is running, not whether unsynced changes are stored.
        return syncing
    }

    /**
     * Deletes the committable and the executable changes of the given mind map.
     */
    override suspend fun clearRevisions(localMapId: Long) {
        // Takes a single snapshot; changes added after it are not deleted.
        val revisions = observeRevisions(localMapId).first()
        dao.deleteRevision(revisions)

        discardExecutableChanges(localMapId)
    }

    override suspend fun getRevisions(localMapId: Long): List<ChangeRevision> {
        return dao.getExecutedChangesFlow(localMapId)
            .observeChanges()
            .filterLocal()
            .first()
    }

    /**
     * Returns a flow of the current user's local changes that can be redone.
     */
    override fun observeRevisionStack(localMapId: Long): Flow<List<ChangeRevision>> {
        val localChanges = dao.getExecutedChangesFlow(localMapId)
            .observeChanges()
            .filterByUser()
            .filterLocal()
        return localChanges.map { revisions -> revisions.filter { it.isUndone } }
    }

    /**
     * Deletes the executable changes of the given mind map.
     */
    override suspend fun discardExecutableChanges(localMapId: Long) {
        val pendingChanges = observePendingRevisions(localMapId).first()
        dao.deleteRevision(pendingChanges)
    }

    /**
     * Uploads local files, then sends the given changes to the web service and applies the synced result.
     */
    override suspend fun commitChanges(localMapId: Long, toCommitChanges: List<ChangeRevision>) {
        transactionProvider.withTransaction {
            Log.log { "Syncing executed changes" }
            // Set inside the transaction and cleared in finally, so a failed refresh, upload or
            // request still reports that no sync is running.
            syncingState.value = true
            try {
                val mapEntity = mapEntityRepository.refreshMap(localMapId)
                    ?: error("Map is not synced")

                // When any file was uploaded, the rewritten changes are stored and this sync stops
                // before reverting the map or sending a request.
                val shouldStop = uploadLocalFiles(toCommitChanges)
                if (shouldStop) {
                    return@withTransaction
                }

                // The map must be back at its last synced state before the server result is
                // applied, otherwise the local changes would be applied twice.
                revertToPreviousSyncedState(toCommitChanges)

                val request = doChangesRequestFactory.from(Revision(mapEntity.revision), toCommitChanges)

                val transaction = webservice.syncChanges(
                    mapEntity,
                    toCommitChanges,
                    request,
                )

                applySyncedChanges(toCommitChanges, transaction.changes)
                mapEntityRepository.updateRevision(mapEntity, transaction.revision.value)
            } finally {
                syncingState.value = false
            }
        }
    }

    private suspend fun revertToPreviousSyncedState(toCommitChanges: List<ChangeRevision>) {
        if (toCommitChanges.isEmpty()) return

        Log.log { "Reverting to previous synced state by undoing" }
        // Undo runs in reverse order so each change is undone on top of the state it produced; for
        // changes A, B, C the undos run as C, B, A.
        val undone = toCommitChanges.reversed().map(undoFactory::undo).map { dao.add(it) }
        val executed = mergeRevisions(undone)

        // Both the originals and their undos are deleted, so none of them stays in the executed or
        // pending lists.
        dao.deleteRevision(toCommitChanges + executed)
    }

    private suspend fun uploadLocalFiles(revisions: List<ChangeRevision>): Boolean {
        val changes = revisions.flatten()
        // With no changes there is nothing to upload, so the sync goes on.
        if (changes.isEmpty()) {
            return false
        }
        // Upload the images of added image nodes
        val uploadedImages = changes
            .filter { typeOf<AddChange<NodeImageData>>() == deductChangeType(it.data.entity, it.data.operation) }
            .mapNotNull { mapImageRepository.uploadImage(it) }

        // A null result from replaceChange means that change is left unchanged and not stored
        // again.
        val uploadedAttachments = changes
            .filter { typeOf<AddChange<NodeAttachmentData>>() == deductChangeType(it.data.entity, it.data.operation) }
            .mapNotNull { attachmentRepository.replaceChange(it) }

        // Persist the changes whose files were uploaded.
        val changedChanges = uploadedImages + uploadedAttachments
        if (changedChanges.isNotEmpty()) {
            dao.insertOrUpdate(changedChanges)
            return true
        }
        return false
    }
}
