/*
 * Room queries for connectors. Deletion is soft: rows are flagged with isDeleted, and the list and
 * pair queries filter them out. findWithId and findWithOnlineId do not check the flag, so they
 * also return deleted connectors.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class NodeConnectorDao : BaseDao<NodeConnector> {
    @Query("SELECT * FROM NodeConnector WHERE id = :id")
    abstract fun findWithId(id: Long): NodeConnector?

    @Query("SELECT * FROM NodeConnector WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): NodeConnector?

    @Query("SELECT * FROM NodeConnector WHERE mapID = :mapId AND isDeleted = 0")
    abstract fun allWithMapId(mapId: Long): List<NodeConnector>

    /**
     * If several live connectors link the same pair in this direction, LIMIT 1 returns just one of
     * them.
     */
    @Query("SELECT * FROM NodeConnector WHERE fromNodeID = :fromNodeId AND toNodeID = :toNodeId AND isDeleted = 0 LIMIT 1")
    abstract fun findWith(fromNodeId: Long, toNodeId: Long): NodeConnector?

    @Query("SELECT * FROM NodeConnector WHERE toNodeID = :toNodeId AND isDeleted = 0")
    abstract fun allWithToNodeId(toNodeId: Long): List<NodeConnector>

    @Query("SELECT * FROM NodeConnector WHERE fromNodeID = :fromNodeId AND isDeleted = 0")
    abstract fun allWithFromNodeId(fromNodeId: Long): List<NodeConnector>

    /**
     * Only sets the flag, so the row can still be found by id or online id afterwards.
     */
    @Query("UPDATE NodeConnector SET isDeleted = 1 WHERE id = :id")
    abstract fun deleteWithId(id: Long)

    @Query("SELECT * FROM NodeConnector WHERE isDeleted = 0")
    abstract fun all(): List<NodeConnector>

    override fun insertOrUpdate(`object`: NodeConnector): Long {
        return super.insertOrUpdate(`object`)
    }
}
