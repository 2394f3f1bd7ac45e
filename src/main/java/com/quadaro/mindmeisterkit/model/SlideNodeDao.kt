/*
 * Room queries over the slide_nodes link table. They read links from either side, as all rows for
 * one node or all rows for one slide, and look up or remove a single row by id.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class SlideNodeDao : BaseDao<SlideNode> {
    @Query("SELECT * FROM slide_nodes")
    abstract fun all(): List<SlideNode>

    @Query("SELECT * FROM slide_nodes WHERE nodeID = (:nodeId)")
    abstract fun allWithNodeId(nodeId: Long): List<SlideNode>

    @Query("SELECT * FROM slide_nodes WHERE slideID = (:slideId)")
    abstract fun allWithSlideId(slideId: Long): List<SlideNode>

    @Query("SELECT * FROM slide_nodes WHERE id = (:id) LIMIT 1")
    abstract fun findWithId(id: Long): SlideNode?

    @Query("DELETE FROM slide_nodes WHERE id = (:id)")
    abstract fun deleteWithId(id: Long)
}
