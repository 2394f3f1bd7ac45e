package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.quadaro.mindmeister.data.changes.NOT_SYNCED_ID
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.ChangeRevision
import kotlinx.coroutines.flow.Flow

/**
 * Changes of the panda maps (table panda_change), stored and read as revisions.
 */
@Dao
abstract class ChangeEntityDao : BaseDao<ChangeEntity>() {

    @Query(
        """
        SELECT * FROM panda_change 
            WHERE is_executed IS 1 AND is_committed IS 0 AND local_map_id = :mapId
            ORDER BY local_id ASC
        """,
    )
    abstract fun getCommittableChangesFlow(mapId: Long): Flow<List<ChangeEntity>>

    @Query(
        """
        SELECT * FROM panda_change 
            WHERE is_executed IS 0 AND local_map_id = :mapId 
            ORDER BY local_id ASC
        """,
    )
    abstract fun getExecutableChangesFlow(mapId: Long): Flow<List<ChangeEntity>>

    @Query(
        """
        SELECT * FROM panda_change 
            WHERE is_executed IS 1 AND local_map_id = :mapId 
            ORDER BY local_id ASC
        """,
    )
    abstract fun getExecutedChangesFlow(mapId: Long): Flow<List<ChangeEntity>>

    /**
     * Stores each revision in input order and returns them with their local ids.
     */
    @Transaction
    open suspend fun add(revisions: List<ChangeRevision>): List<ChangeRevision> = revisions.map { revision -> add(revision) }

    /**
     * A revision made here (revision id -1) gets the local id of its first stored change as its
     * revision id, which is sent as its clientId.
     */
    @Transaction
    open suspend fun add(revision: ChangeRevision): ChangeRevision {
        val stored = insertOrUpdate(revision.changes)
        if (stored.first().revisionId != NOT_SYNCED_ID) return ChangeRevision(stored)
        val revisionId = stored.first().localId
        return ChangeRevision(insertOrUpdate(stored.map { it.copy(data = it.data.updateRevisionId(revisionId)) }))
    }

    @Transaction
    open suspend fun deleteRevision(revisions: List<ChangeRevision>) {
        delete(revisions.flatMap { revision -> revision.changes })
    }
}
