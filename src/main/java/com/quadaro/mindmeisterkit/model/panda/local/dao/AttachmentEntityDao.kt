/*
 * Room queries for the AttachmentEntity table, with insert, update and delete inherited from
 * BaseDao. Rows are looked up by map, by node or by their own id.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AttachmentEntityDao : BaseDao<AttachmentEntity>() {

    /**
     * Selects only the id column of the row that matches both the local map id and the remote id.
     */
    @Query("SELECT id FROM AttachmentEntity where localMapId = :localMapId and remoteId = :remoteId")
    abstract suspend fun findLocalIdWithLocalMapIdAndRemoteId(localMapId: Long, remoteId: Long): Long

    /**
     * The flow emits the node's attachments again after each change to the table.
     */
    @Query("SELECT * FROM AttachmentEntity where localNodeId = :localNodeId")
    abstract fun observeWithLocalNodeId(localNodeId: Long): Flow<List<AttachmentEntity>>

    @Query("SELECT * FROM AttachmentEntity where id = :localId")
    abstract fun observeWithLocalId(localId: Long): Flow<AttachmentEntity?>

    @Query("SELECT * FROM AttachmentEntity where localMapId = :localMapId")
    abstract suspend fun allWithLocalMapId(localMapId: Long): List<AttachmentEntity>
}
