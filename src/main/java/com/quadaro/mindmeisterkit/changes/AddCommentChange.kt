/*
 * Records a comment added to a node, together with its author, who is taken from the map owner
 * when the change is constructed. Execution creates and saves a Comment, writes the saved ids back
 * into newData, re-serializes, and refreshes the node's comment flag. The ids fill in stages:
 * clientId is the local comment row id set at execution, id becomes the online id in
 * updateAfterUpload, and updateBeforeUpload refreshes ideaId from the node. Undo yields a
 * RemoveCommentChange located by clientId.
 */
package com.quadaro.mindmeisterkit.changes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.changes.data.CommentData
import com.quadaro.mindmeisterkit.changes.data.UserData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Comment
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchOwner
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

class AddCommentChange(node: Node, oldData: CommentData? = null, newData: CommentData, changeParser: ChangeParser) : Change(node, ChangeType.ADD_COMMENT, changeParser) {

    @SerializedName("old_data") @Expose
    val oldData: CommentData? = oldData

    @SerializedName("new_data") @Expose
    var newData: CommentData = newData

    /**
     * Comment's author.
     */
    @Expose
    val user: UserData? = UserData(fetchOwner())

    init {
        data = changeParser.serialize(this)
    }

    /**
     * Creates an AddCommentChange object out of a Comment.
     *
     * @param comment Comment to be mirrored by the change object.
     * @param changeParser Parser to serialize relevant properties.
     */
    constructor(node: Node, comment: Comment, changeParser: ChangeParser) : this(node,
            null,
            CommentData(comment),
            changeParser)

    override fun execute(database: Database) {
        if (executed != null) {
            return
        }
        super.execute(database)

        val node = fetchNode()
        // The owner is looked up again only when user is null.
        val comment = Comment.create(node, newData, user ?: UserData(fetchOwner()))
        database.commentRepository.save(comment)
        // id prefers the comment's onlineID and otherwise uses the local id, while clientId is
        // always the local id. For example, a new comment with local id 7 and no onlineID gets
        // id=7 and clientId=7.
        newData = newData.copy(id = comment.onlineID ?: comment.id, clientId = comment.id)
        data = ChangeParser(mapId, database).serialize(this)
        // Passes every comment currently stored for the node, including the one just saved.
        node.updateHasComments(database.commentRepository.findByNodeId(nodeId), true)

        executed = Date()
    }

    override fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        val changes = super.relatedChanges(changes, database)
        // The base class result shadows changes. Adds, edits and removals are matched by this
        // comment's local clientId.
        val commentAdds = changes.filterIsInstance<AddCommentChange>().filter { it.newData.clientId == newData.clientId }
        val commentEdits = changes.filterIsInstance<EditCommentChange>().filter { it.newData.clientId == newData.clientId }
        val commentDeletions = changes.filterIsInstance<RemoveCommentChange>().filter { it.oldData.clientId == newData.clientId }
        return commentAdds + commentEdits + commentDeletions
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)
        val node = replacedNodeOrNode(replacements)
        // Without a clientId the comment was never created locally, so undo has nothing to remove.
        val commentId = newData.clientId ?: return mutableListOf()
        // The replacement table's id is used when one exists, so the removal hits the comment row
        // that currently stands for the original.
        val replacedId = replacements.resolveComment(commentId) ?: commentId

        return mutableListOf(RemoveCommentChange(node, newData.copy(ideaId = node.onlineID ?: node.id, clientId = replacedId), null, changeParser))
    }

    override fun updateAfterUpload(onlineIdByChangeId: Map<Long, Long>, database: Database) {
        super.updateAfterUpload(onlineIdByChangeId, database)
        // Nothing happens unless the upload returned an online id for this change's id.
        val onlineId = onlineIdByChangeId[id] ?: return
        // Update properties and save back to DB
        val comment = newData.clientId?.let {
            database.commentRepository.findById(it)
        }
        // If clientId is null or the local comment is gone, neither the change nor the comment is
        // updated.
        comment?.let {
            newData = newData.copy(id = onlineId)
            data = ChangeParser(mapId, database).serialize(this)
            database.changeRepository.update(this)
            it.onlineID = onlineId
            database.commentRepository.update(it)
        }
    }

    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)
        val node = fetchNode()
        // ideaId is rewritten and the change re-saved only when updateIdeaIdFrom reports true. A
        // null node onlineID keeps the existing ideaId.
        if (newData.updateIdeaIdFrom(node)) {
            newData = newData.copy(ideaId = node.onlineID ?: newData.ideaId)
            data = changeParser.serialize(this)
            changeParser.database.changeRepository.update(this)
        }
    }
}
