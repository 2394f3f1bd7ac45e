/*
 * Declares comment lookups by local or remote id, a flow of one node's comments, and saving,
 * deleting and adding comments; saveComment returns the stored entity.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.Comment
import com.quadaro.mindmeister.data.model.local.CommentEntity
import kotlinx.coroutines.flow.Flow

interface CommentRepository {
    suspend fun findByLocalId(localId: Long): CommentEntity
    suspend fun findByRemoteId(remoteId: Long): CommentEntity
    fun observeComments(localNodeId: Long): Flow<List<CommentEntity>>
    suspend fun saveComment(commentEntity: CommentEntity): CommentEntity
    suspend fun deleteComment(localId: Long)
    suspend fun addComment(localNodeId: Long, comment: Comment)
}
