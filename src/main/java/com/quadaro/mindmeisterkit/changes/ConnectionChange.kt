/*
 * Base for changes to a connection between two nodes, each with old and new ConnectionData.
 * Endpoint ids are read new side first and resolved to nodes through the node repository, or
 * through a replacement table during undo. Before upload, stored ids are rewritten to the
 * endpoints' current online ids. Delete and remove changes are answered by skipping execution.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.ConnectionData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

abstract class ConnectionChange @Throws(ChangeException::class) constructor(node: Node, changeType: ChangeType, changeParser: ChangeParser) : Change(node, changeType, changeParser) {

    @Expose @SerializedName("new_data")
    var newData: ConnectionData? = null

    @Expose @SerializedName("old_data")
    var oldData: ConnectionData? = null

    /**
     * The new side wins whenever it has an id. For example, a null newData with oldData.fromId 7
     * gives 7.
     */
    fun getFromId(): Long? {
        return newData?.fromId ?: oldData?.fromId
    }

    fun getToId(): Long? {
        return newData?.toId ?: oldData?.toId
    }

    /**
     * Returns null when neither side carries a from id. The deleted flag is passed only to
     * findByOnlineId; findById is the fallback.
     */
    fun fromNode(database: Database, deleted: Boolean = false): Node? {
        getFromId()?.let { id ->
            return database.nodeRepository.findByOnlineId(id, deleted) ?: database.nodeRepository.findById(id)
        }
        return null
    }

    /**
     * Mirrors fromNode for the target end.
     */
    fun toNode(database: Database, deleted: Boolean = false): Node? {
        getToId()?.let { id ->
            return database.nodeRepository.findByOnlineId(id, deleted) ?: database.nodeRepository.findById(id)
        }
        return null
    }

    /**
     * Gives null when the local id is null or the table resolves no node for it.
     */
    private fun replacedNode(replacements: UndoManager.ReplacementTable, localId: Long?): Node? {
        localId?.let { id ->
            replacements.resolveNode(id)?.let {  node ->
                return node
            }
        }
        return null
    }

    /**
     * Unlike getFromId, this tries the old side's local id before the new one; replacedToNode does
     * the same.
     */
    fun replacedFromNode(replacements: UndoManager.ReplacementTable): Node? {
        return replacedNode(replacements, oldData?.localFromId) ?: replacedNode(replacements, newData?.localFromId)
    }

    fun replacedToNode(replacements: UndoManager.ReplacementTable): Node? {
        return replacedNode(replacements, oldData?.localToId) ?: replacedNode(replacements, newData?.localToId)
    }

    override fun hasDeletionChangeInRemoteChanges(remoteChanges: List<Change>, database: Database): Boolean {
        val hasChanges = super.hasDeletionChangeInRemoteChanges(remoteChanges, database)
        // A later RemoveConnectionChange on a related node also counts, but only if its old
        // endpoints equal this change's new ones. Because null equals null here, missing ids on
        // both sides still match.
        if (!hasChanges && isRemote) {
            val affectedNodes = relatedNodes(database).map { it.id }
            return remoteChanges
                    .filterIsInstance<RemoveConnectionChange>()
                    .filter { affectedNodes.contains(it.nodeId) }
                    .filter { this.id < it.id && it.oldData?.fromId == newData?.fromId}
                    .filter { it.oldData?.toId == newData?.toId}
                    .any()
        }

        return hasChanges
    }

    override fun relatedChanges(changes: List<Change>, database: Database): List<Change> {
        val rel = super.relatedChanges(changes, database)
        // From the base result, this keeps connection changes with the same endpoints plus any
        // delete or remove change. Connection matches come first in the returned list.
        val connChanges = rel.filter { it is ConnectionChange && it.getFromId() == getFromId() && it.getToId() == getToId() }
        val delChanges = rel.filter { it is DeleteChange || it is RemoveChange }
        return connChanges.plus(delChanges)
    }

    override fun relatedNodes(database: Database): List<Node> {
        val nodes = ArrayList<Node>()
        // The target node is added first, then the base's nodes, with no duplicate check.
        newData?.toId?.let { id ->
            (database.nodeRepository.findByOnlineId(id) ?: database.nodeRepository.findById(id))?.let {
                nodes.add(it)
            }
        }
        nodes.addAll(super.relatedNodes(database))
        return nodes
    }

    /**
     * Map.plus replaces any entry the base had for DeleteChange or RemoveChange, so both map only
     * to SkipExecutionTransformation.
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        return super.transformations()
                .plus(DeleteChange::class.java to listOf(SkipExecutionTransformation::class.java))
                .plus(RemoveChange::class.java to listOf(SkipExecutionTransformation::class.java))
    }

    override fun updateBeforeUpload(changeParser: ChangeParser) {
        super.updateBeforeUpload(changeParser)

        // Lookup uses the new-side-first ids and non-deleted online matches, with findById as the
        // fallback.
        val from = fromNode(changeParser.database)?.onlineID
        val to = toNode(changeParser.database)?.onlineID

        val oldFromId = oldData?.fromId
        val oldToId = oldData?.toId
        val newFromId = newData?.fromId
        val newToId = newData?.toId

        // Each flag carries the previous one forward, so b4Change is true if any of the four ids
        // was rewritten. An id is rewritten only when it and the resolved online id both exist and
        // differ. For example, old and new fromId 5 with an online id of 12 both become 12.
        val b1Change: Boolean = if (from != null && oldFromId != null && oldFromId != from) {
            oldData?.fromId = from
            true
        } else {
            false
        }

        val b2Change: Boolean = if (to != null && oldToId != null && oldToId != to) {
            oldData?.toId = to
            true
        } else {
            b1Change
        }

        val b3Change: Boolean = if (from != null && newFromId != null && newFromId != from) {
            newData?.fromId = from
            true
        } else {
            b2Change
        }

        val b4Change: Boolean = if (to != null && newToId != null && newToId != to) {
            newData?.toId = to
            true
        } else {
            b3Change
        }

        // Reserializes so data reflects the rewritten ids, then persists the change.
        if (b4Change) {
            data = changeParser.serialize(this)
            changeParser.database.changeRepository.update(this)
        }
    }
}
