/*
 * Copies a Comment's remote id, timestamps, text and author id into a CommentEntity linked to a
 * local node row; a null localId becomes 0.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Comment
import com.quadaro.mindmeisterkit.model.panda.local.CommentEntity

object CommentMapper {
    fun entityFrom(localId: Long?, localNodeId: Long, comment: Comment) = CommentEntity(
        localId ?: 0,
        localNodeId,
        comment.id,
        comment.createdAt,
        comment.updatedAt,
        comment.text,
        comment.userId
    )
}
