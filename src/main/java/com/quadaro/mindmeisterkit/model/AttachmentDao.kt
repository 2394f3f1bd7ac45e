/*
 * Room data access for attachment rows, finding them by local id, online id or node, deleting by
 * id and checking whether a node has any.
 */
package com.quadaro.mindmeisterkit.model

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class AttachmentDao : BaseDao<Attachment> {

    @Query("SELECT * FROM attachment WHERE id = :id")
    abstract fun findWithId(id: Long): Attachment?

    @Query("SELECT * FROM attachment WHERE onlineID = :onlineId")
    abstract fun findWithOnlineId(onlineId: Long): Attachment?

    @Query("SELECT * FROM attachment WHERE nodeID = :nodeId")
    abstract fun all(nodeId: Long): List<Attachment>

    @Query("DELETE FROM attachment WHERE id = :id")
    abstract fun deleteWithId(id: Long)

    @Query("SELECT * FROM attachment")
    abstract fun all(): List<Attachment>

    /**
     * The CASE yields exactly 1 or 0, which Room returns as true or false.
     */
    @Query("SELECT CASE WHEN EXISTS(SELECT * FROM Attachment WHERE nodeID = :nodeId) THEN 1 ELSE 0 END")
    abstract fun existsWithNodeId(nodeId: Long): Boolean
}
