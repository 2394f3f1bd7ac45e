/*
 * Records and applies the creation of a link between two nodes of a map. Each constructor stores
 * the connection data and serializes the whole change into `data` right away. execute finds both
 * endpoint nodes in the database, reuses the connector for that pair or creates one, clears its
 * deleted flag and saves it, then stamps `executed` so later calls return early. undo turns the
 * change into a RemoveConnectionChange that points at any replacement nodes.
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
import com.quadaro.mindmeisterkit.transformations.AddConnectionToEditConnectionTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date
import color.ColorConverter

/**
 * Adds a new connection between nodes.
 */
class AddConnectionChange : ConnectionChange {

    /**
     * newData must be assigned before serialize runs, because serialize reads this change; in the
     * other order `data` would carry no connection.
     */
    constructor(node: Node, newData: ConnectionData, changeParser: ChangeParser) : super(node, ChangeType.ADD_CONNECTION, changeParser) {
        this.newData = newData
        data = changeParser.serialize(this)
    }

    /**
     * The change is attached to the from node. The colour default is a fixed integer that is
     * handed to ConnectionData unchanged.
     */
    constructor(from: Node, to: Node, color: Int = -9451736, changeParser: ChangeParser) : this(
        from,
        ConnectionData(from, to, color),
        changeParser
    )

    override fun execute(database: Database) {
        // Already executed
        if (executed != null) {
            return
        }

        // The base execute runs before newData is checked, so its work is done even when the
        // missing-data exception follows.
        super.execute(database)

        val nonNullData = newData ?: throw ChangeException.Execution("Cannot execute AddConnectionChange without newData")

        // Look up by online id first, then by local id
        val fromNode = database.nodeRepository.findByOnlineId(nonNullData.fromId) ?: database.nodeRepository.findById(nonNullData.fromId) ?: throw ChangeException.ExecutionMissingEntity("connection from node")
        // If either endpoint is missing, the exception leaves `executed` null, so a later execute
        // call tries again.
        val toNode = database.nodeRepository.findByOnlineId(nonNullData.toId) ?: database.nodeRepository.findById(nonNullData.toId) ?: throw ChangeException.ExecutionMissingEntity("connection to node")

        // Reusing the connector for an existing from/to pair means a repeated add updates one row
        // instead of creating a duplicate.
        val connection = database.nodeConnectorRepository.findConnector(fromNode.id, toNode.id) ?: NodeConnector()

        connection.update(nonNullData, ColorConverter.HexColor2)
        connection.mapID = mapId
        connection.fromNodeID = fromNode.id
        connection.toNodeID = toNode.id
        // A connector flagged deleted by an earlier removal becomes live again here.
        connection.isDeleted = false

        database.nodeConnectorRepository.save(connection)

        // This is set only after the save, so any failure above leaves the change unexecuted.
        executed = Date()

    }

    /**
     * Starts from the base map and adds an entry for later AddConnectionChanges; putAll replaces
     * any base entry with the same key.
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        return super.transformations().toMutableMap().apply {
            putAll(
                mapOf(
                    AddConnectionChange::class.java to listOf(
                        SkipExecutionTransformation::class.java,
                        AddConnectionToEditConnectionTransformation::class.java
                    )
                )
            )
        }
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        // Keep replaced nodes - then reformate changes.
        val fromNode = replacedFromNode(replacements)
        val toNode = replacedToNode(replacements)
        val nonNullData = newData ?: return arrayListOf()
        // The id prefers the replaced node's online id, then its local id, then the stored id. For
        // example, a replacement with onlineID null and id 42 gives fromId 42.
        val fromId = fromNode?.onlineID ?: fromNode?.id ?: nonNullData.fromId
        val toId = toNode?.onlineID ?: toNode?.id ?: nonNullData.toId

        val newLocalFromId = fromNode?.id ?: nonNullData.localFromId
        val newLocalToId = toNode?.id ?: nonNullData.localToId

        // copy keeps every other field of the original data, such as the colour.
        val newData = nonNullData.copy(fromId = fromId, toId = toId, localFromId = newLocalFromId, localToId = newLocalToId)
        // Without a replaced from node, the change stays attached to this change's own node.
        val removeConnectionChange = RemoveConnectionChange(fromNode ?: fetchNode(), newData, changeParser)

        return listOf(removeConnectionChange)
    }
}
