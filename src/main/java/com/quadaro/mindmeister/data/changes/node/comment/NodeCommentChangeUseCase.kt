/*
 * Applies a stored comment change through the repository: adds build a new entity, deletes remove
 * by id, and other changes edit the comment found by local id. Adds and edits then copy the text
 * and user id from newData before saving.
 */
package com.quadaro.mindmeister.data.changes.node.comment

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.isLocal
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.CommentEntity
import com.quadaro.mindmeister.data.repository.CommentRepository

class NodeCommentChangeUseCase(
    private val repository: CommentRepository,
) : ChangeUseCase<Change<NodeCommentData>>() {

    override suspend operator fun invoke(changeEntity: ChangeEntity) {
        val change = changeEntity.change

        val commentEntity = when (change) {
            is AddChange<NodeCommentData> -> onNewComment(change, changeEntity)
            is DeleteChange<NodeCommentData> -> {
                repository.deleteComment(change.oldData.nodeCommentId)
                // The early return skips the copy and save below, so a delete never reads newData.
                return
            }
            else -> repository.findByLocalId(change.newData.nodeCommentId)
        }.copy(
            text = change.newData.text,
            userId = change.newData.userId,
        )
        repository.saveComment(commentEntity)
    }

    /**
     * A local change carries a local comment id and takes the server id from the change record. A
     * remote change carries the server id and leaves localId at 0L.
     */
    private fun onNewComment(change: Change<NodeCommentData>, changeEntity: ChangeEntity): CommentEntity =
        CommentEntity(
            localId = if (change.isLocal) change.newData.nodeCommentId else 0L,
            localNodeId = change.nodeId,
            remoteId = if (change.isLocal) changeEntity.remoteId else change.newData.nodeCommentId,
        )
}
