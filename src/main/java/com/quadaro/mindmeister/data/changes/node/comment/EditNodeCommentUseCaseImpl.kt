/*
 * Records adding, deleting and editing a node's comment as change entries on the map that owns the
 * node. Each operation looks up the node, and for delete and edit also the comment, through the
 * repositories. It then builds an AddChange, DeleteChange or EditChange that carries
 * NodeCommentData snapshots and passes it to the inherited addChange. Every change's userId comes
 * from a freshly refreshed user profile. Add and edit reject blank text before doing any lookup.
 */
package com.quadaro.mindmeister.data.changes.node.comment

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.CommentEntity
import com.quadaro.mindmeister.data.repository.CommentRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.LongSource

class EditNodeCommentUseCaseImpl(
    private val repository: CommentRepository,
    private val nodeRepository: NodeRepository,
    changeRepository: RevisionRepository,
    private val userProfileRepository: UserProfileRepository,
    private val localIdGenerator: LongSource
) : EditNodeCommentUseCase, EditChangeUseCase(changeRepository) {

    /**
     * Text that is empty or only whitespace, such as "  ", throws IllegalStateException, so no
     * lookup happens and no change is recorded.
     */
    private fun checkTextNotBlack(text: String) {
        if (text.isBlank()) throw IllegalStateException("Comment text cannot be empty")
    }

    /**
     * Snapshots the comment's current local id, text and author, which delete and edit use as
     * oldData.
     */
    private fun generateOldData(comment: CommentEntity): NodeCommentData = NodeCommentData(comment.localId, comment.text, comment.userId)

    private suspend fun getComment(commentId: Long) = repository.findByLocalId(commentId)

    private suspend fun getNode(nodeId: Long) = nodeRepository.getByLocalId(nodeId)

    /**
     * The userId parameter becomes the comment's author in newData, while the change itself is
     * stamped with the refreshed profile's id, so the two ids can differ.
     */
    override suspend fun add(nodeId: Long, userId: Long, text: String) {
        checkTextNotBlack(text)

        val node = getNode(nodeId)
        // The new comment's local id is generated before the user profile is fetched
        val commentData = NodeCommentData(localIdGenerator.get(), text, userId)
        addChange(
            mapId = node.localMapId,
            change = AddChange(
                nodeId = node.localId,
                entity = Change.Entity.Comment,
                userId = userProfileRepository.refreshUserProfile().id,
                newData = commentData
            )
        )
    }

    override suspend fun delete(commentId: Long, sideEffects: MutableList<ChangeEntity>?) {
        val comment = getComment(commentId)
        val node = getNode(comment.localNodeId)
        addChange(
            mapId = node.localMapId,
            change = DeleteChange(
                nodeId = node.localId,
                entity = Change.Entity.Comment,
                userId = userProfileRepository.refreshUserProfile().id,
                oldData = generateOldData(comment)
            ),
            remoteId = comment.remoteId,
            sideEffects = sideEffects
        )
    }

    override suspend fun deleteAllFor(nodeId: Long, sideEffects: MutableList<ChangeEntity>) {
        // If no node entities are found or the node has no comments, nothing happens; otherwise
        // each comment gets its own DeleteChange, and all of them append to the same sideEffects
        // list.
        nodeRepository.getNodeEntities(nodeId)?.comments?.forEach {
            delete(it.localId, sideEffects)
        }
    }

    override suspend fun edit(commentId: Long, text: String) {
        checkTextNotBlack(text)

        val comment = getComment(commentId)
        val node = getNode(comment.localNodeId)
        // oldData keeps the stored text and newData copies it with only the text replaced, so
        // editing "a" to "b" keeps the same id and author.
        val commentData = generateOldData(comment)
        addChange(
            mapId = node.localMapId,
            change = EditChange(
                nodeId = node.localId,
                entity = Change.Entity.Comment,
                userId = userProfileRepository.refreshUserProfile().id,
                newData = commentData.copy(text = text),
                oldData = commentData
            )
        )
    }
}
