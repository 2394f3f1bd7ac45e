/*
 * Declares per-map storage of change revisions: several revision flows, a pending-changes flag,
 * and suspend calls to save, read, clear, discard, commit and merge revisions.
 */
package com.quadaro.mindmeister.data.repository

import kotlinx.coroutines.flow.Flow

interface RevisionRepository {
    fun observeRevisions(localMapId: Long): Flow<List<ChangeRevision>>
    fun observeRevisionHistory(localMapId: Long): Flow<List<ChangeRevision>>
    fun observePendingRevisions(localMapId: Long): Flow<List<ChangeRevision>>
    fun observeRevisionStack(localMapId: Long): Flow<List<ChangeRevision>>
    /**
     * Takes no map id, so it spans all maps.
     */
    fun observeHasPendingChanges(): Flow<Boolean>

    suspend fun saveRevision(changeRevision: ChangeRevision)

    suspend fun getRevisions(localMapId: Long): List<ChangeRevision>

    suspend fun clearRevisions(localMapId: Long)
    suspend fun discardExecutableChanges(localMapId: Long)
    suspend fun commitChanges(localMapId: Long, toCommitChanges: List<ChangeRevision>)
    suspend fun mergeRevisions(revisions: List<ChangeRevision>): List<ChangeRevision>
}
