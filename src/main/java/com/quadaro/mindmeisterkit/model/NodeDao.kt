/*
 * Room queries for nodes, with soft deletion through isDeleted. Lookups by online id come in
 * deleted and not-deleted forms, so a removed node can be told apart from a live one. List queries
 * return only live nodes. findWithIdLive gives a LiveData that Room re-emits when the table
 * changes.
 */
package com.quadaro.mindmeisterkit.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class NodeDao : BaseDao<Node> {

    /**
     * Does not filter on isDeleted, so soft-deleted nodes are returned too.
     */
    @Query("SELECT * FROM Node WHERE id = :id")
    abstract fun findWithId(id: Long): Node?

    @Query("SELECT * FROM Node WHERE id = :id")
    abstract fun findWithIdLive(id: Long): LiveData<Node>

    @Query("SELECT * FROM Node WHERE isDeleted = 0 AND imageID IS NOT NULL")
    abstract fun allWithImages(): List<Node>

    @Query("SELECT * FROM Node WHERE mapID = :mindMapId AND isDeleted = 0")
    abstract fun allWithMindMapId(mindMapId: Long): List<Node>

    /**
     * Exactly one of these two lookups finds a given stored node, according to its isDeleted flag.
     * findRecoveryWithMapId matches title with LIKE, so % and _ in the argument act as wildcards.
     */
    @Query("SELECT * FROM Node WHERE onlineID = :onlineId AND isDeleted = 1 LIMIT 1")
    abstract fun findDeletedWithOnlineId(onlineId: Long): Node?

    @Query("SELECT * FROM Node WHERE onlineID = :onlineId AND isDeleted = 0 LIMIT 1")
    abstract fun findNotDeletedWithOnlineId(onlineId: Long): Node?

    @Query("SELECT * FROM Node WHERE mapID = :mapId AND title LIKE :title AND isDeleted = 1 LIMIT 1")
    abstract fun findRecoveryWithMapId(mapId: Long, title: String): Node?

    @Query("SELECT * FROM Node WHERE parentNodeID = :parentNodeId AND isDeleted = 0")
    abstract fun allWithParentId(parentNodeId: Long): List<Node>

    @Query("SELECT * FROM Node WHERE isDeleted = 0")
    abstract fun all(): List<Node>

    /**
     * Only delegates to BaseDao.
     */
    override fun insertOrUpdate(`object`: Node): Long {
        return super.insertOrUpdate(`object`)
    }

}
