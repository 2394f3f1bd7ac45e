/*
 * Room DAO for Slide rows. allWithMapId returns a map's slides sorted by ascending position, which
 * is their presentation order. Slides with equal positions come back in no fixed order.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class SlideDao : BaseDao<Slide> {

    // Fetch
    @Query("SELECT * FROM Slide")
    abstract fun all(): List<Slide>

    @Query("SELECT * FROM Slide WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): Slide?

    @Query("SELECT * FROM Slide WHERE id = :id")
    abstract fun findWithId(id: Long): Slide?

    @Query("SELECT * FROM Slide WHERE mapID = :mapId ORDER by position")
    abstract fun allWithMapId(mapId: Long): List<Slide>

    // Delete
    @Query("DELETE FROM Slide WHERE id = :id")
    abstract fun deleteWithId(id: Long)
}
