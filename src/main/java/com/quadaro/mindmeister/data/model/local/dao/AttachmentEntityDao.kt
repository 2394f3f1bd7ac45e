/*
 * Declares the Room queries for panda_attachment rows, fetched once by local or remote id or
 * watched by local id as a Flow. Insert, update, delete and insertOrUpdate come from BaseDao.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class AttachmentEntityDao : BaseDao<AttachmentEntity>() {

    @Query("SELECT * FROM panda_attachment WHERE local_id = :localId")
    abstract suspend fun findByLocal(localId: Long): AttachmentEntity?

    @Query("SELECT * FROM panda_attachment WHERE remote_id = :remoteId")
    abstract suspend fun findByRemote(remoteId: Long): AttachmentEntity?

    @Query("SELECT * FROM panda_attachment WHERE local_id = :localId")
    abstract fun observeWithLocalId(localId: Long): Flow<AttachmentEntity?>

}
