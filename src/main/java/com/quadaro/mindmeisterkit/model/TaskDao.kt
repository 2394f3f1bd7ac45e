/*
 * Room queries on the tasks table that read every task, find one task by row id, or delete one by
 * row id.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class TaskDao : BaseDao<Task> {
    @Query("SELECT * FROM tasks")
    abstract fun all(): List<Task>

    @Query("SELECT * FROM tasks WHERE id = (:id) LIMIT 1")
    abstract fun findWithId(id: Long): Task?

    @Query("DELETE FROM tasks WHERE id = (:id)")
    abstract fun deleteWithId(id: Long)
}
