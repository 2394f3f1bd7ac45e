/*
 * Room access to tasks, read per node either as a stream or in one call.
 */
package com.quadaro.mindmeisterkit.model.panda.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeisterkit.model.panda.local.TaskEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TaskEntityDao : BaseDao<TaskEntity>() {
    @Query("SELECT * FROM TaskEntity where localNodeId = :localNodeId")
    abstract fun observeWithLocalNodeId(localNodeId: Long): Flow<TaskEntity?>

    /**
     * Because this is not a suspend function, it blocks the calling thread.
     */
    @Query("SELECT * FROM TaskEntity where localNodeId = :localNodeId")
    abstract fun findWithLocalNodeId(localNodeId: Long): TaskEntity?
}
