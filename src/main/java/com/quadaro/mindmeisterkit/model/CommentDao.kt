/*
 * Room data-access object for Comment rows. It finds comments by local id, online id or node and
 * deletes them by local id. The single-row finders return null when no row matches.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class CommentDao : BaseDao<Comment> {
    @Query("SELECT * FROM Comment WHERE id = :id")
    abstract fun findWithId(id: Long): Comment?

    @Query("SELECT * FROM Comment WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): Comment?

    @Query("SELECT * FROM Comment WHERE nodeID = :nodeId")
    abstract fun allWithNodeId(nodeId: Long): MutableList<Comment?>?

    @Query("DELETE FROM Comment WHERE id = :id")
    abstract fun deleteWithId(id: Long)

    @Query("SELECT * FROM Comment")
    abstract fun all(): MutableList<Comment?>?
}
