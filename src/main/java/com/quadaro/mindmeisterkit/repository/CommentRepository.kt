package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.Comment

/** The comments on the nodes of the kit's classic maps. */
interface CommentRepository {

    fun findById(id: Long): Comment?

    /** The comment with the id its client gave it before the server knew it. */
    fun findByClientId(clientId: Long): Comment?

    fun findByNodeId(nodeId: Long): List<Comment>

    fun hasComments(nodeId: Long): Boolean

    /** Inserts or updates the comment; returns its local id. */
    fun save(comment: Comment): Long

    fun update(comment: Comment)

    fun delete(id: Long)
}
