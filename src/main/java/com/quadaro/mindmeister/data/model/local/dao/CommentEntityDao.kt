/*
 * Declares the Room queries for panda_comment: single lookups by local or remote id, a Flow of one
 * node's comments, and a delete by local id. Insert, update and insertOrUpdate come from BaseDao.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeister.data.model.local.CommentEntity
import kotlinx.coroutines.flow.Flow

/**
 * The node query lists comments with the newest updated_at first and re-emits whenever
 * panda_comment changes.
 */
@Dao
abstract class CommentEntityDao : BaseDao<CommentEntity>() {
    @Query("SELECT * FROM panda_comment WHERE local_id = :localId")
    abstract suspend fun findByLocal(localId: Long): CommentEntity?

    @Query("SELECT * FROM panda_comment WHERE remote_id = :remoteId")
    abstract suspend fun findByRemote(remoteId: Long): CommentEntity?

    @Query("SELECT * FROM panda_comment WHERE local_node_id = :localNodeId ORDER BY updated_at DESC")
    abstract fun getAllOrderedWithLocalNodeIdFlow(localNodeId: Long): Flow<List<CommentEntity>>

    /**
     * Deletes by key alone, so no entity object is needed. A localId that matches no row leaves
     * the table unchanged.
     */
    @Query("DELETE FROM panda_comment WHERE local_id = :localId")
    abstract suspend fun deleteById(localId: Long)
}
