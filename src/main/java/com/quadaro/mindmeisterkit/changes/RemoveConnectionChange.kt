/*
 * Records the removal of a connector between two nodes: executing deletes it from the local
 * database, and undoing yields an AddConnectionChange rebuilt from the stored connection data.
 * Both constructors end in the primary one, which sets oldData and then serializes the change into
 * data. execute is guarded by the executed timestamp, so a repeated call does nothing. undo maps
 * the stored endpoints through the replacement table, so the re-added connection points at nodes
 * that may have been recreated since.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.ConnectionData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeConnector
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

class RemoveConnectionChange : ConnectionChange {
    constructor(node: Node, oldData: ConnectionData, changeParser: ChangeParser) : super(node, ChangeType.REMOVE_CONNECTION, changeParser) {
        this.oldData = oldData
        // Serialization runs after oldData is assigned, so the serialized payload includes the
        // connection snapshot.
        data = changeParser.serialize(this)
    }

    /**
     * Snapshots the live connector into ConnectionData before delegating, so the change does not
     * depend on the connector object once it is deleted.
     */
    constructor(node: Node, connection: NodeConnector, changeParser: ChangeParser) : this(node, ConnectionData.create(connection), changeParser)

    // MARK: - Execution

    override fun execute(database: Database) {
        if (executed != null) {
            return
        }

        super.execute(database)

        // Without oldData the connector cannot be located, so execution throws instead of marking
        // the change as done.
        val connection = oldData ?: throw ChangeException.CreationMissingProperty("oldData")
        val connector = database.nodeConnectorRepository.findConnector(
            connection.fromId,
            connection.toId
        )
        // A connector that is already gone is not an error: the change is still stamped as
        // executed.
        if (connector != null) {
            database.nodeConnectorRepository.delete(connector)
        }

        executed = Date()
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val oldData = oldData ?: return mutableListOf()

        val fromTableNode = replacedFromNode(replacements)
        val toTableNode = replacedToNode(replacements)

        // Each id prefers the replacement node's online id, then its local id, then the stored id.
        // For example, a replacement with onlineID null and id 42 gives 42.
        val fromID = fromTableNode?.onlineID ?: fromTableNode?.id ?: oldData.fromId
        val toID = toTableNode?.onlineID ?: toTableNode?.id ?: oldData.toId
        // Local ids skip the online id and fall back to the stored local ids when there is no
        // replacement.
        val localFromID = fromTableNode?.id ?: oldData.localFromId
        val localToID = toTableNode?.id ?: oldData.localToId

        val addData = oldData.copy(
            fromId = fromID,
            toId = toID,
            localFromId = localFromID,
            localToId = localToID
        )
        // The add change is attached to the replaced source node when there is one, otherwise to
        // this change's own node.
        val addChange = AddConnectionChange(fromTableNode ?: fetchNode(), addData, changeParser)
        return listOf(addChange)
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Map plus lets later entries win, so these pairs override any base-class entries for the
        // same change classes.
        return super.transformations() + mapOf(
            RemoveConnectionChange::class.java to listOf(SkipCommitTransformation::class.java, SkipExecutionTransformation::class.java),
            ConnectionPropertiesChange::class.java to listOf(SkipCommitTransformation::class.java)
        )
    }
}
