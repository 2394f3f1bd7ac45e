package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.quadaro.mindmeister.data.model.local.ConnectionEntity

@Dao
abstract class ConnectionEntityDao : BaseDao<ConnectionEntity>() {

    @Query("SELECT * FROM ConnectionEntity WHERE localId = :id")
    abstract suspend fun findByLocalId(id: Long): ConnectionEntity

    @Query("SELECT * FROM ConnectionEntity WHERE remoteId = :id")
    abstract suspend fun findByRemoteId(id: Long): ConnectionEntity

    /**
     * Matches connections that have this node at either end.
     */
    @Query("SELECT * FROM ConnectionEntity WHERE fromNodeLocalId = :nodeId OR toNodeLocalId = :nodeId")
    abstract suspend fun findBy(nodeId: Long): List<ConnectionEntity>

    /**
     * AND binds tighter than OR, so this matches the pair in either direction. It returns null
     * when the two nodes are not connected.
     */
    @Query("SELECT * FROM ConnectionEntity WHERE fromNodeLocalId = :fromId AND toNodeLocalId = :toId OR fromNodeLocalId = :toId AND toNodeLocalId = :fromId")
    abstract suspend fun findBy(fromId: Long, toId: Long): ConnectionEntity?

}
