/*
 * Stores one comment on a node, linked by localNodeId, with text and author userId.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.model.panda.local.dao.Insertable
import java.util.Date

/**
 * createdAt and updatedAt each default to the moment the instance is built.
 */
data class CommentEntity(
    override val localId: Long = 0,
    val localNodeId: Long = 0,
    val remoteId: Long? = null,
    val createdAt: Date = Date(),
    val updatedAt: Date = Date(),
    val text: String = "",
    val userId: Long = 0
) : Insertable<CommentEntity> {

    override fun copyWithLocalId(localId: Long): CommentEntity = copy(localId = localId)
}
