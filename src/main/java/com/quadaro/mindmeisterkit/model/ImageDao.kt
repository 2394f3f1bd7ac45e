/*
 * Room data-access object for Image rows. findWithFileName returns a list because fileName has no
 * unique constraint, and a null argument matches nothing since SQL = never equals NULL.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class ImageDao : BaseDao<Image> {
    @Query("SELECT * FROM Image WHERE id = :id")
    abstract fun findWithId(id: Long): Image?

    @Query("SELECT * FROM Image WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): Image?

    @Query("SELECT * FROM Image WHERE fileName = :fileName")
    abstract fun findWithFileName(fileName: String?): MutableList<Image>?

    @Query("SELECT * FROM Image")
    abstract fun all(): MutableList<Image?>?

    @Query("DELETE FROM Image WHERE id = :id")
    abstract fun deleteWithId(id: Long)
}
