package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeisterkit.model.panda.local.ChangeEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ChangeEntityDao : BaseDao<ChangeEntity>() {
    /**
     * Returns every change of the map, canceled or committed ones included. It is not suspending,
     * so it must be called off the main thread.
     */
    @Query("SELECT * FROM ChangeEntity where localMapId = :localMapId")
    abstract fun allCommittableWithLocalMapId(localMapId: Long): List<ChangeEntity>

    /**
     * Only changes that are neither canceled nor committed, ordered by insertion (rowid). The flow
     * emits again on any table change.
     */
    @Query("Select * FROM ChangeEntity WHERE isCanceled = 0 AND committedDate is NULL ORDER BY rowid;")
    abstract fun getAllExecutableChangesFlow(): Flow<List<ChangeEntity>>
}
