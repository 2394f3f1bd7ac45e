/*
 * Holds one comment linked to a node by localNodeId and optionally by remoteId; every field has a
 * default, and both dates default to construction time.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.local.dao.Insertable
import java.util.Date

data class CommentEntity(
    override val localId: Long = 0L,
    val localNodeId: Long = 0L,
    val remoteId: Long? = null,
    val createdAt: Date = Date(),
    val updatedAt: Date = Date(),
    val text: String = "",
    val userId: Long = 0L,
) : Insertable<CommentEntity> {
    override fun copyWithLocalId(localId: Long): CommentEntity = copy(localId = localId)
}
