/*
 * Executes the change entities that the repository reports, saves them as executed, then commits
 * each map's uncommitted changes to a change service and applies the changes the service sends
 * back. Every list from the repository observation passes through execute, which runs each change
 * through the handler the provider picks for it. The list is then saved and grouped by localMapId.
 * For each map, commit sends the uncommitted entries along with the map's stored revision. It runs
 * the returned changes through executeChangeData and stores a new revision when that revision
 * differs. Downstream collectors get up to two results per map: the locally executed changes, then
 * the commit result.
 */
package com.quadaro.mindmeisterkit.changeHandler

import com.quadaro.mindmeisterkit.changes.panda.ChangeData
import com.quadaro.mindmeisterkit.changes.panda.ChangeProvider
import com.quadaro.mindmeisterkit.foundation.Log
import com.quadaro.mindmeisterkit.model.panda.local.ChangeEntity
import com.quadaro.mindmeisterkit.model.panda.local.mapper.ChangeEntityFactory
import com.quadaro.mindmeisterkit.repository.panda.ChangeEntityRepository
import com.quadaro.mindmeisterkit.repository.panda.MapEntityRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import java.util.Date

public class ChangeHandlerImpl(
    private val changeService: ChangeService,
    private val changeEntityRepository: ChangeEntityRepository,
    private val mapEntityRepository: MapEntityRepository,
    private val changeProvider: ChangeProvider,
    private val changeEntityFactory: ChangeEntityFactory,
) : ChangeHandler {


    override fun observeExecuted(): Flow<ChangeHandler.ChangeCommitResult> = flow {
        changeEntityRepository.observeChanges().collect { changes ->
            if (changes.isEmpty()) return@collect
            // Set only around emit, so an exception thrown by a downstream collector is rethrown.
            // Failures from executing, saving or committing are logged instead, and collection
            // goes on with the next list.
            var emitting = false
            try {
                val changeEntities = changes.map {
                    execute(it)
                }
                val executedChanges = changeEntityRepository.save(changeEntities)
                // Per map: first emit the locally executed changes, then the result of committing them
                for ((mapId, mapChangeEntities) in executedChanges.groupBy { change ->
                    change.localMapId
                }) {
                    // This first result holds every change of the map in this batch, including
                    // entries that were already committed.
                    val executedResult = ChangeHandler.ChangeCommitResult(mapId, mapChangeEntities.map { it.data })
                    if (executedResult.changes.isNotEmpty()) {
                        emitting = true
                        emit(executedResult)
                        emitting = false
                    }
                    // A failed commit, such as one for a missing map, throws here and skips the
                    // remaining maps of this batch.
                    val commitResult = commit(mapId, mapChangeEntities).getOrThrow()
                    if (commitResult.changes.isNotEmpty()) {
                        emitting = true
                        emit(commitResult)
                        emitting = false
                    }
                }
            } catch (e: Exception) {
                if (emitting) throw e
                Log.f(e, ChangeHandlerImpl::class.simpleName)
            }
        }
    }

    private suspend fun commit(
        mapId: Long,
        changeEntities: List<ChangeEntity>,
    ): Result<ChangeHandler.ChangeCommitResult> {
        val mapEntity = mapEntityRepository.getMapEntity(
            mapId
        ) ?: return Result.failure(
            IllegalStateException(
                "No map with id $mapId."
            )
        )
        // Only entries without committedAt are sent. If all three of a map's changes are already
        // committed, the result is an empty success and no second emission happens.
        val notCommittedYet = changeEntities
            .filter { it.committedAt == null }
        if (notCommittedYet.isEmpty()) return Result.success(
            ChangeHandler.ChangeCommitResult(
                mapId,
                listOf()
            )
        )
        return try {
            val changeData = notCommittedYet
                .map { it.data }
            val result = changeService.commit(
                ChangeRequest(
                    mapId,
                    mapEntity.revision,
                    changeData
                )
            ).getOrThrow()

            val executedChanges: MutableList<ChangeData> = mutableListOf()
            // On success the result begins with the repository's remote changes for the sent
            // entries. On failure the sent entries are marked failed, and only the service's
            // changes are returned.
            if (result.isSuccessful) {
                val localChanges = changeEntityRepository.getRemoteChanges(
                    localMapId = mapId,
                    changeEntitiesScope = notCommittedYet
                )
                executedChanges.addAll(localChanges)
            } else {
                changeEntityRepository.markAsFailed(notCommittedYet)
            }
            // The service's changes are executed and saved whether or not the commit succeeded.
            executeChangeData(
                mapId,
                result.changes
            )
            // With a current revision of 5 and a new revision of 7, the map is stored with
            // revision 7. With equal revisions, no update is made.
            if (result.currentRevision != result.newRevision) {
                mapEntityRepository.update(mapEntity.copy(revision = result.newRevision))
            }
            executedChanges.apply { addAll(result.changes) }
            Result.success(ChangeHandler.ChangeCommitResult(mapId, executedChanges))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private suspend fun execute(change: ChangeEntity): ChangeEntity {
        val changeData = change.data
        changeProvider.getBy(changeData).execute(changeData)
        // The copy carries the time execution finished. If the handler throws, no copy is
        // returned.
        return change.copy(executedAt = Date())
    }

    private suspend fun executeChangeData(mapId: Long, changeData: List<ChangeData>) {
        // The service's changes become entities built with commit = true. They are executed one by
        // one and then saved in a single call.
        val changeEntities = changeData.map { data ->
            execute(
                changeEntityFactory.from(
                    localMapId = mapId,
                    changeData = data,
                    commit = true
                )
            )
        }
        changeEntityRepository.save(changeEntities)
    }
}
