package com.quadaro.mindmeisterkit.changes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.changes.data.CommentData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Comment
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

/**
 * Represents change of a node comment.
 */
class EditCommentChange : Change {
    @Expose
    @SerializedName("old_data")
    var oldData: CommentData

    @Expose
    @SerializedName("new_data")
    var newData: CommentData

    /**
     * Create a new EditCommentChange.
     *
     * @param node    on which the comment change is performed
     * @param oldData to capture the old data
     * @param newData to be set
     */
    constructor(node: Node, oldData: CommentData, newData: CommentData, changeParser: ChangeParser) : super(
        node,
        ChangeType.EDIT_COMMENT,
        changeParser
    ) {
        this.oldData = oldData
        this.newData = newData
        // Serialized only after both data fields are assigned, so the stored payload contains
        // them.
        data = changeParser.serialize(this)
    }

    /**
     * Create a new EditCommentChange with the current comment as old data and the given text and edit date as new data
     */
    constructor(node: Node, comment: Comment, text: String, editDate: Date, changeParser: ChangeParser) : this(
        node,
        CommentData(comment),
        CommentData(comment, text, editDate),
        changeParser
    )

    override fun execute(database: Database) {
        // Skip if already executed
        if (executed != null) {
            return
        }
        super.execute(database)

        // The client ID is tried first and the server ID only as a fallback. If neither finds a
        // stored comment, execution fails.
        val comment = oldData.clientId?.let { database.commentRepository.findByClientId(it.toLong()) }
            ?: oldData.id?.let { database.commentRepository.findById(it.toLong()) }
            ?: throw ChangeException.ExecutionMissingEntity((type?.type ?: "comment"))

        // Update comment data from newData
        comment.text = newData.text
        comment.updatedAt = CommentData.formatter.parse(newData.updatedAt)
        database.commentRepository.save(comment)

        // Update the hasComments attribute on the related node
        val comments = database.commentRepository.findByNodeId(nodeId)
        val node = fetchNode()
        node.updateHasComments(comments, true)

        executed = Date()
    }

    /**
     * Extends the default implementation by adding the comment add, edit and delete changes to the set of related changes
     */
    override fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        val relatedChanges = super.relatedChanges(changes, database)
        // Comments are matched by client ID. RemoveCommentChange is matched on its oldData, since
        // that holds the removed comment. If newData.clientId is null, every related change whose
        // ID is also null matches.
        return relatedChanges.filter { it is AddCommentChange && it.newData.clientId == newData.clientId } +
                relatedChanges.filter { it is EditCommentChange && it.newData.clientId == newData.clientId } +
                relatedChanges.filter { it is RemoveCommentChange && it.oldData.clientId == newData.clientId }
    }

    /**
     * Add the transformations for more recent comment changes
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        val transformations = super.transformations().toMutableMap()
        transformations.putAll(
            mapOf(
                EditCommentChange::class.java to listOf(SkipExecutionTransformation::class.java),
                RemoveCommentChange::class.java to listOf(SkipExecutionTransformation::class.java)
            )
        )
        return transformations
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        // - - - Update the local node
        val node = replacedNodeOrNode(replacements)
        // The stored comment is moved to the replacement node before the inverse is built. This is
        // skipped when there is no client ID or no comment is stored under it.
        newData.clientId?.let { changeParser.database.commentRepository.findByClientId(it.toLong()) }?.let {
            it.nodeID = node.id
            it.onlineNodeID = node.onlineID
            changeParser.database.commentRepository.save(it)
        }

        // - - - Invert old and new data with updated online node ids
        val newData = newData.copy(ideaId = (node.onlineID ?: node.id))
        val oldData = oldData.copy(ideaId = node.onlineID ?: node.id)
        // The local vals shadow the properties. Passing newData as old and oldData as new makes
        // this change restore the previous text.
        return listOf(EditCommentChange(node, newData, oldData, changeParser))
    }

    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)

        val node = fetchNode()
        var dataUpdated = oldData.updateIdeaIdFrom(node)
        // The call comes before || so it always runs and is not skipped when oldData already
        // changed.
        dataUpdated = newData.updateIdeaIdFrom(node) || dataUpdated

        // Re-serializes and persists only when an idea ID actually changed, which avoids a
        // needless database write.
        if (dataUpdated) {
            data = changeParser.serialize(this)
            changeParser.database.changeRepository.update(this)
        }
    }
}
