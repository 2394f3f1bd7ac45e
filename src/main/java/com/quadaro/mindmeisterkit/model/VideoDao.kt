/*
 * Room queries on the videos table that fetch or delete a single row by id.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class VideoDao : BaseDao<Video> {
    @Query("SELECT * FROM videos WHERE id = (:id) LIMIT 1")
    abstract fun findWithId(id: Long): Video?

    @Query("DELETE FROM videos WHERE id = (:id)")
    abstract fun deleteWithId(id: Long)
}
