/*
 * Stores and reads comments through the DAO by local or remote id. New comments are built by the
 * factory from a node's local id and a Comment before being upserted, and observeComments passes
 * through the DAO's ordered flow for one node.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.model.Comment
import com.quadaro.mindmeister.data.model.local.CommentEntity
import com.quadaro.mindmeister.data.model.local.CommentEntityFactory
import com.quadaro.mindmeister.data.model.local.dao.CommentEntityDao

internal class CommentEntityRepositoryImpl(
    private val dao: CommentEntityDao,
    private val commentEntityFactory: CommentEntityFactory
) : CommentRepository {
    /**
     * requireNotNull turns a missing row into an IllegalArgumentException naming the id, so
     * callers get either a non-null entity or a failure.
     */
    override suspend fun findByLocalId(localId: Long): CommentEntity = requireNotNull(dao.findByLocal(localId)) { "Comment with local id '$localId' not found." }

    override suspend fun findByRemoteId(remoteId: Long) = requireNotNull(dao.findByRemote(remoteId)) { "Comment with remote id '$remoteId' not found" }

    override suspend fun saveComment(commentEntity: CommentEntity) = dao.insertOrUpdate(commentEntity)

    override suspend fun deleteComment(localId: Long) {
        dao.deleteById(localId)
    }

    override fun observeComments(localNodeId: Long) = dao.getAllOrderedWithLocalNodeIdFlow(localNodeId)

    override suspend fun addComment(localNodeId: Long, comment: Comment) {
        dao.insertOrUpdate(
            commentEntityFactory.from(localNodeId, comment)
        )
    }
}
