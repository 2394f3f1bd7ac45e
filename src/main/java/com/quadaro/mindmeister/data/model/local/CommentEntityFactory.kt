/*
 * Converts a Comment into a CommentEntity attached to the given local node, copying its id into
 * remoteId and leaving localId at the default 0.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.Comment

class CommentEntityFactory {
    fun from(localNodeId: Long, comment: Comment): CommentEntity {
        return CommentEntity(
            remoteId = comment.id,
            localNodeId = localNodeId,
            createdAt = comment.createdAt,
            updatedAt = comment.updatedAt,
            text = comment.text,
            userId = comment.userId,
        )
    }
}
