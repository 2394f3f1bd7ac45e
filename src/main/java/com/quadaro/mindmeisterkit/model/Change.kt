/*
 * Base class for one edit to a mind map node, stored as a row and partly serialized through Gson's
 * @Expose fields. A change is built from a node and the current person, then executed against the
 * database. It can be checked against remote changes for later deletions of its node or ancestors,
 * and is refreshed before and after upload. Subclasses override the open hooks to name related
 * nodes, transformations and undo changes. The base versions resolve a single node through
 * fetchNode.
 */
package com.quadaro.mindmeisterkit.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.changes.ChangeType
import com.quadaro.mindmeisterkit.changes.DeleteChange
import com.quadaro.mindmeisterkit.changes.RemoveChange
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.text.ParseException
import java.util.Date

open class Change() : AutoIncrementable {
    @Expose
    override var id: Long = 0

    /**
     * Serialized form of this change. updateBeforeUpload rewrites it through
     * changeParser.serialize.
     */
    var data: String? = null

    @Expose
    var type: ChangeType? = null
    var isRemote: Boolean = false
    var executed: Date? = null
    var committed: Date? = null
    var mapId: Long = 0
    var ownerId: Long = 0

    /**
     * 0 means not yet resolved. updateNodeIfNeeded fills it in lazily.
     */
    var nodeId: Long = 0

    @Expose
    @SerializedName("user_id")
    var userId: Long? = null

    @Expose
    @SerializedName("idea_id")
    var ideaId: Long? = null

    /**
     * Throws, in this order, when the node is missing, the node's mapID is 0, or there is no
     * current person. type is already set by then.
     */
    @Throws(ChangeException::class)
    constructor(node: Node?, type: ChangeType, changeParser: ChangeParser) : this() {
        this.type = type

        if (node == null) throw ChangeException.CreationMissingProperty("node")
        // Prefers the online id. For example, a node with a null onlineID and id 42 gives ideaId
        // 42.
        this.ideaId = node.onlineID ?: node.id
        this.nodeId = node.id

        if (node.mapID == 0L) {
            throw ChangeException.CreationMissingProperty("map")
        }
        this.mapId = node.mapID

        val person = changeParser.database.personRepository.getCurrentPerson() ?: throw ChangeException.CreationMissingProperty("owner")
        // Both owner and user ids come from the current person's online id.
        this.ownerId = person.onlineID
        this.userId = person.onlineID
    }

    @Throws(ChangeException::class, ParseException::class)
    open fun execute(database: Database) {
        if (mapId == 0L) {
            throw ChangeException.ExecutionMissingEntity("map")
        }
        updateNodeIfNeeded(database)

        if (ownerId == 0L) {
            throw ChangeException.ExecutionMissingEntity("owner")
        }
    }

    /**
     * Searches the remote changes for a later delete or remove change of a related node or one of its parents.
     * Returns false for changes that are not remote.
     */
    open fun hasDeletionChangeInRemoteChanges(remoteChanges: List<Change>, database: Database): Boolean {
        if (!this.isRemote) return false
        // Covers the change's related nodes plus every parent returned for its own node, so
        // deleting any ancestor also counts.
        val relatedNodeIDs = relatedNodes(database).map { it.id } + fetchNode().parentNodes().map { it.id }
        // Matches only the exact DeleteChange or RemoveChange class, not subclasses, and only with
        // a higher id. A change with id 5 is affected by a DeleteChange with id 7 on its parent,
        // but not by one with id 3.
        return remoteChanges.any {
            (it.javaClass == DeleteChange::class.java || it.javaClass == RemoveChange::class.java) &&
                relatedNodeIDs.contains(it.nodeId) &&
                id < it.id
        }
    }

    open fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        val relatedNodeIDs = relatedNodes(database).map { it.id }
        // Leaves this change out of its own results by comparing ids.
        return changes.filter { it.id != this.id && relatedNodeIDs.contains(it.nodeId) }
    }

    open fun relatedNodes(database: Database): List<Node> {
        return listOf(fetchNode())
    }

    /** The node we should use for the change. Either the regular node or the node being referred to. */
    open fun replacedNodeOrNode(replacements: UndoManager.ReplacementTable): Node {
        // Looks up the replacement table by nodeId first and falls back to this change's own node.
        return replacements.resolveNode(nodeId) ?: fetchNode()
    }

    /**
     * The parent we should use for the change. Either the regular parent or the overwritten parent in the replacement
     * table.
     */
    open fun replacedParentOrParent(replacements: UndoManager.ReplacementTable): Node? {
        // Gives null whenever the node has no parentNodeID. Otherwise, the parent id is looked up
        // in the table before falling back to the fetched parent.
        return fetchNode().parentNodeID?.let {
            replacements.resolveNode(it) ?: fetchNode().fetchParent()
        }
    }

    override fun toString(): String {
        return "Change(id=$id, data=$data, type=$type, isRemote=$isRemote, executed=$executed, committed=$committed, mapId=$mapId, ownerId=$ownerId, nodeId=$nodeId, userId=$userId, ideaId=$ideaId)"
    }

    /** The transformations to apply, keyed by the type of change. */
    open fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // By default, another change of the same runtime class gets SkipExecutionTransformation.
        return hashMapOf(
            this@Change.javaClass to listOf(SkipExecutionTransformation::class.java)
        )
    }

    @Throws(Exception::class)
    open fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        // Do nothing by default
        return listOf()
    }

    /** Is called before uploading the changes. */
    open fun updateBeforeUpload(changeParser: ChangeParser) {
        val actualIdea = fetchNode()
        val onlineID = actualIdea.onlineID
        // Acts only once the node has an online id that differs from ideaId.
        if (onlineID != null && onlineID != ideaId) {
            this.ideaId = onlineID
            // ideaId must be set before serializing so that the stored data carries the new id.
            // The row is then saved.
            this.data = changeParser.serialize(this)
            changeParser.database.changeRepository.update(this)
        }
    }

    @Throws(ChangeException::class)
    open fun updateNodeIfNeeded(database: Database) {
        // Already resolved, so no lookup is done.
        if (nodeId != 0L) return
        // Throws when the repository finds no node for this change.
        val node = database.nodeRepository.fetchNodeFor(this) ?: throw ChangeException.ExecutionMissingEntity("node")
        this.nodeId = node.id
    }

    /** Is called after uploading. */
    open fun updateAfterUpload(onlineIdByLocalId: Map<Long, Long>, database: Database) {
    }

    companion object {
        const val PREFIX_STRIPPABLE_ = "strippable_"
    }
}
