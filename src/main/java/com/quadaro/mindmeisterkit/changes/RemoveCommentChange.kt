/*
 * Records the deletion of a single comment on a node and keeps the node's has-comments state
 * current. `execute` finds the comment by server ID, or failing that by client ID, deletes it, and
 * then recomputes the node's comment flag from the comments that remain. `relatedChanges` narrows
 * the base result to comment changes on the same client ID. Undo recreates the comment through an
 * `AddCommentChange` that is saved and executed immediately, and maps the old client ID to the new
 * one in the replacement table. `updateBeforeUpload` reserializes only when the idea ID actually
 * changed.
 */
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
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

class RemoveCommentChange : Change {
    /**
     * The deleted comment, which undo needs in order to rebuild it. Serialized as `old_data`.
     */
    @Expose
    @SerializedName("old_data")
    val oldData: CommentData
    /**
     * Nullable. The comment-based constructor passes null for it.
     */
    @Expose
    @SerializedName("new_data")
    val newData: CommentData?

    constructor(node: Node, comment: Comment, changeParser: ChangeParser) : this(node, CommentData(comment = comment), null, changeParser)

    /**
     * A second call returns at once because `executed` is already set.
     */
    override fun execute(database: Database) {
        this.executed?.let {
            return
        }

        super.execute(database)

        // The server ID is tried first, and the client ID only when there is no server ID or no
        // row matches it.
        val comment = oldData.id?.let { database.commentRepository.findById(it.toLong()) }
            ?: oldData.clientId?.let { database.commentRepository.findByClientId(it.toLong()) }

        if (comment == null) {
            // Reports the change's own type name when it has one, and `comment` otherwise.
            throw ChangeException.ExecutionMissingEntity(type = this.type?.type ?: "comment")
        }

        database.commentRepository.delete(comment.id)

        // This runs after the delete, so the list holds only the comments that remain and the flag
        // can drop to false when the last one is removed.
        val comments = database.commentRepository.findByNodeId(this.nodeId)
        val node = this.fetchNode()
        node.updateHasComments(comments, true)

        this.executed = Date()
    }

    override fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        val foundRelatedChanges = super.relatedChanges(changes, database)
        // Only add, edit and remove comment changes on the same client ID are kept, and all other
        // related changes are dropped.
        val newChanges = foundRelatedChanges.filter { it is AddCommentChange && it.newData.clientId == this.oldData.clientId }
        val editChanges = foundRelatedChanges.filter { it is EditCommentChange && it.newData.clientId == this.oldData.clientId }
        val removeChanges = foundRelatedChanges.filter { it is RemoveCommentChange && it.oldData.clientId == this.oldData.clientId }
        return newChanges + editChanges + removeChanges
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Entries here override `super`'s entries for the same change classes.
        val map: MutableMap<Class<out Change>, List<Class<out Transformation>>> = super.transformations().toMutableMap()
        map.putAll(
            listOf(
                EditCommentChange::class.java to listOf(SkipCommitTransformation::class.java),
                // If we delete the same change two times, we have to skip the execution of the second change
                RemoveCommentChange::class.java to listOf(SkipExecutionTransformation::class.java, SkipCommitTransformation::class.java)
            )
        )
        return map
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        // The node is looked up through `replacements`, so undo targets the node's current
        // replacement if it has one.
        super.undo(replacements, changeParser)

        val node = this.replacedNodeOrNode(replacements)

        // Recover the comment
        this.oldData.clientId?.let { clientId ->
            val oldData = this.oldData.copy(ideaId = node.onlineID ?: node.id)
            val newChange = AddCommentChange(node, newData = oldData, changeParser = changeParser)
            // The new change is saved and executed here, so the comment exists again before undo
            // returns.
            changeParser.database.changeRepository.save(newChange)
            newChange.execute(changeParser.database)
            newChange.newData.clientId?.let {
                // Maps the old client ID to the recreated comment's client ID, so later undos that
                // still refer to the old ID find the new comment.
                replacements.replaceComment(clientId, it)
            }
            return listOf(newChange)
        }
        // A comment without a client ID cannot be recreated, so undo yields no changes.
        return mutableListOf()
    }

    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)
        val node = this.fetchNode()
        // `updateIdeaIdFrom` reports whether `oldData` changed, and only then are `data` and the
        // stored row refreshed.
        val newOldData = this.oldData.updateIdeaIdFrom(node)
        if (newOldData) {
            this.data = changeParser.serialize(this)
            changeParser.database.changeRepository.save(this)
        }
    }

    /**
     * Both fields are assigned before `serialize(this)`, so the stored `data` reflects them.
     */
    constructor(node: Node, oldData: CommentData, newData: CommentData?, changeParser: ChangeParser) : super(node, ChangeType.REMOVE_COMMENT, changeParser) {
        this.oldData = oldData
        this.newData = newData
        this.data = changeParser.serialize(this)
    }
}
