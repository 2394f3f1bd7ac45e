/*
 * Room DAO for Right rows. allWithMapId returns a map's rights in no guaranteed order. Rows also
 * disappear when their Map is deleted, through the cascade.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class RightDao : BaseDao<Right> {

    @Query("SELECT * FROM Right WHERE onlineId = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): Right?

    @Query("SELECT * FROM Right")
    abstract fun all(): List<Right>

    @Query("SELECT * FROM Right WHERE mapID = :mapId")
    abstract fun allWithMapId(mapId: Long): List<Right>

    @Query("DELETE FROM Right WHERE id = :id")
    abstract fun deleteWithId(id: Long)
}
