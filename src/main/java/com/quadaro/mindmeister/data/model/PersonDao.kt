/*
 * Declares the Room data access operations on the person table: an insert that replaces on
 * conflict, an update, a full listing, a lookup by online_id in blocking, suspending and
 * observable forms, and deleting every row. Room supplies the implementation that runs each
 * statement.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PersonDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: Person): Long

    @Update
    abstract fun update(entity: Person)

    @Query("SELECT * FROM PERSON")
    abstract fun all(): List<Person>

    @Query("SELECT * FROM PERSON WHERE ONLINE_ID = :onlineId LIMIT 1")
    abstract fun findWithOnlineId(onlineId: Long): Person?

    @Query("SELECT * FROM PERSON WHERE ONLINE_ID = :onlineId LIMIT 1")
    abstract suspend fun findWithOnlineIdSuspended(onlineId: Long): Person?

    @Query("SELECT * FROM person WHERE online_id = :userId")
    abstract fun getPersonFlow(userId: Long): Flow<Person?>

    @Query("DELETE FROM PERSON")
    abstract fun deleteAll()
}
