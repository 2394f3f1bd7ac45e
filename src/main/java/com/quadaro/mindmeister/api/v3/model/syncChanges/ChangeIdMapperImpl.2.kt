package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.node.NodeData
import com.quadaro.mindmeister.data.changes.node.comment.NodeCommentData
import com.quadaro.mindmeister.data.repository.CommentRepository

class ChangeIdMapperImpl(
    private val commentRepository: CommentRepository,
) : ChangeIdMapper {
    private suspend fun toLocalNodeIds(change: Change<NodeData>): Change<NodeData> {
        return when (change) {
            is AddChange -> {
                var newEntity = change.newData
                // A null parentId is left null; only a present parent id is replaced by its local
                // id.
                newEntity.parentId?.let {
                    newEntity = newEntity.copy(parentId = getNodeByRemote(it).localId)
                }
                change.copy(newData = newEntity)
            }
            is EditChange -> {
                var newEntity = change.newData
                newEntity.parentId?.let {
                    newEntity = newEntity.copy(parentId = getNodeByRemote(it).localId)
                }
                // The old parent is mapped on its own because an edit may move the node, so old
                // and new parents can differ.
                var oldEntity = change.oldData
                oldEntity.parentId?.let {
                    oldEntity = oldEntity.copy(parentId = getNodeByRemote(it).localId)
                }
                change.copy(newData = newEntity, oldData = oldEntity)
            }
            is DeleteChange -> {
                var oldEntity = change.oldData
                oldEntity.parentId?.let {
                    oldEntity = oldEntity.copy(parentId = getNodeByRemote(it).localId)
                }
                change.copy(oldData = oldEntity)
            }
        }
    }

//region Map comment ids
    private suspend fun toRemoteIds(
        comment: NodeCommentData,
        operation: Change.Operation,
    ): NodeCommentData {
        val remoteCommentId: Long? = when (operation) {
            // Add changes keep their local comment id; only other operations look up a remote id.
            Change.Operation.Add -> return comment
            else -> (commentRepository.findByLocalId(comment.nodeCommentId)).remoteId
        }
        // A comment without a remote id gets -1 as its id rather than null.
        return comment.copy(nodeCommentId = remoteCommentId ?: -1L)
    }
//endregion
}
