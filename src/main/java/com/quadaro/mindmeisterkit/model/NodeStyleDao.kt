/*
 * Room DAO for NodeStyle rows; inserts and updates come from BaseDao. Each lookup, by internal id,
 * online id or node id, returns null when no row matches.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class NodeStyleDao : BaseDao<NodeStyle> {

    /**
     * When several rows share an onlineID, only one is returned.
     */
    @Query("SELECT * FROM NodeStyle WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): NodeStyle?

    @Query("SELECT * FROM NodeStyle")
    abstract fun all(): List<NodeStyle>

    @Query("SELECT * FROM NodeStyle WHERE id = :id")
    abstract fun findWithId(id: Long): NodeStyle?

    @Query("SELECT * FROM NodeStyle WHERE nodeID = :nodeId")
    abstract fun findWithNodeId(nodeId: Long): NodeStyle?

    @Query("DELETE FROM NodeStyle WHERE id = :id")
    abstract fun deleteWithId(id: Long)

}
