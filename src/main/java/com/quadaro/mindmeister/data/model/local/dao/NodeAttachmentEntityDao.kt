/*
 * Maintains node_attachment_entity rows that link a node to an attachment by their local ids:
 * inserting a link, deleting one link, and looking one up by attachment.
 */
package com.quadaro.mindmeister.data.model.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quadaro.mindmeister.data.model.local.NodeAttachment
import com.quadaro.mindmeister.data.model.local.NodeAttachmentEntity

@Dao
abstract class NodeAttachmentEntityDao {

    /**
     * REPLACE removes a conflicting row and inserts this one, so inserting an existing link again
     * does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(nodeAttachmentEntity: NodeAttachmentEntity)

    @Query("DELETE FROM node_attachment_entity WHERE localNodeId=:localNodeId AND localAttachmentId=:localAttachmentId")
    abstract suspend fun deleteBy(localAttachmentId: Long, localNodeId: Long)

    @Query("SELECT * FROM node_attachment_entity WHERE localAttachmentId=:localAttachmentId")
    abstract suspend fun getBy(localAttachmentId: Long): NodeAttachment?
}
