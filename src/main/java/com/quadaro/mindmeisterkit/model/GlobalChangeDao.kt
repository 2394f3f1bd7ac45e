/*
 * Room data-access object for GlobalChange rows. allUnsynced returns rows with no syncedAt in
 * ascending id order, and rows can be deleted singly or all together.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class GlobalChangeDao : BaseDao<GlobalChange> {
    @Query("SELECT * FROM GlobalChange WHERE id = :id")
    abstract fun findWithId(id: Long): GlobalChange?

    @Query("SELECT * FROM GlobalChange")
    abstract fun all(): MutableList<GlobalChange?>?

    @Query("SELECT * FROM GlobalChange WHERE syncedAt IS NULL ORDER BY id ASC")
    abstract fun allUnsynced(): MutableList<GlobalChange?>?

    @Query("DELETE FROM GlobalChange WHERE id = :id")
    abstract fun deleteWithId(id: Long)

    @Query("DELETE FROM GlobalChange")
    abstract fun deleteAll()
}
