/*
 * Room queries over the rights table that read all rows, rows of one map or one row by its
 * OnlineID, plus deletion by local id.
 */
package com.quadaro.mindmeister.data.model

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RightDao : BaseDao<Right> {
    @Query("SELECT * FROM rights")
    abstract fun all(): List<Right>

    /**
     * Each call returns a one-time snapshot, unlike the Flow query below.
     */
    @Query("SELECT * FROM rights WHERE MapID = :mapId")
    abstract fun allWithMapId(mapId: Long): List<Right>

    /**
     * Returns null when no row has this OnlineID.
     */
    @Query("SELECT * FROM rights WHERE OnlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): Right?

    @Query("SELECT * FROM rights WHERE MapID = :localMapId")
    abstract fun getCollaboratorsFlow(localMapId: Long): Flow<List<Right>>

    @Query("DELETE FROM rights WHERE _id = :id")
    abstract fun deleteWithId(id: Long)
}
