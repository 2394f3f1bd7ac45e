/*
 * Declares suspend operations to add, edit and delete node comments.
 */
package com.quadaro.mindmeister.data.changes.node.comment

import com.quadaro.mindmeister.data.model.local.ChangeEntity

interface EditNodeCommentUseCase {
    suspend fun add(nodeId: Long, userId: Long, text: String)
    suspend fun edit(commentId: Long, text: String)
    /**
     * sideEffects defaults to null here, but deleteAllFor requires it.
     */
    suspend fun delete(commentId: Long, sideEffects: MutableList<ChangeEntity>? = null)
    suspend fun deleteAllFor(nodeId: Long, sideEffects: MutableList<ChangeEntity>)
}
