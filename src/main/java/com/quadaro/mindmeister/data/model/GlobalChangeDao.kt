/*
 * Declares the queries on the global_change table: all rows, one row by id, or the rows whose sync
 * time is still null, plus deleting one row by id or every row. Insert, update and delete come
 * from BaseDao.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class GlobalChangeDao : BaseDao<GlobalChange> {
    @Query("SELECT * FROM GLOBAL_CHANGE")
    abstract fun all(): List<GlobalChange>

    @Query("SELECT * FROM GLOBAL_CHANGE WHERE id = :id")
    abstract fun findWithId(id: Long): GlobalChange?

    @Query("SELECT * FROM GLOBAL_CHANGE WHERE SYNCED_AT IS NULL")
    abstract fun allUnsynced(): List<GlobalChange>

    @Query("DELETE FROM GLOBAL_CHANGE WHERE id = :id")
    abstract fun deleteWithId(id: Long)

    @Query("DELETE FROM GLOBAL_CHANGE")
    abstract fun deleteAll()
}
