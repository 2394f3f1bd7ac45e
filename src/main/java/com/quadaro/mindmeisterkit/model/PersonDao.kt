/*
 * Room DAO for Person rows, which are keyed by onlineID and declare their own insert and update.
 * findWithOnlineIdLive returns LiveData that emits again whenever the table changes.
 * findWithOnlineId runs synchronously and returns null when no row matches.
 */
package com.quadaro.mindmeisterkit.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class PersonDao {

    @Query("SELECT * FROM Person")
    abstract fun all(): List<Person>

    @Query("SELECT * FROM Person WHERE onlineID = :onlineId")
    abstract fun findWithOnlineIdLive(onlineId: Long): LiveData<Person>

    @Query("SELECT * FROM Person WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): Person?

    @Query("DELETE FROM Person")
    abstract fun deleteAll()

    /**
     * With Room's default ABORT strategy, inserting an onlineID that already exists throws. The
     * method returns the new row id.
     */
    @Insert
    abstract fun insert(entity: Person): Long

    @Update
    abstract fun update(person: Person)

}
