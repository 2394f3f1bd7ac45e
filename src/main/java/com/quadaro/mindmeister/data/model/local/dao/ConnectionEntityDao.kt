/*
 * Reads connection rows from panda_connection by local id, remote id or the nodes they join, as
 * suspend Room queries on top of BaseDao.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeister.data.model.local.ConnectionEntity

@Dao
abstract class ConnectionEntityDao : BaseDao<ConnectionEntity>() {

    @Query("SELECT * FROM panda_connection WHERE local_id = :id")
    abstract suspend fun findByLocalId(id: Long): ConnectionEntity?

    @Query("SELECT * FROM panda_connection WHERE remote_id = :id")
    abstract suspend fun findByRemoteId(id: Long): ConnectionEntity?

    @Query("SELECT * FROM panda_connection WHERE from_node_id = :nodeId OR to_node_id = :nodeId")
    abstract suspend fun findBy(nodeId: Long): List<ConnectionEntity>

    /**
     * AND binds before OR, so findBy(3, 7) also matches a row from node 7 to node 3; if several
     * rows match, Room returns the first one.
     */
    @Query("SELECT * FROM panda_connection WHERE from_node_id = :fromId AND to_node_id = :toId OR from_node_id = :toId AND to_node_id = :fromId")
    abstract suspend fun findBy(fromId: Long, toId: Long): ConnectionEntity?

}
