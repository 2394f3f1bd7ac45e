/*
 * Records an edit to a connection's control points, color and label as a before/after pair of
 * ConnectionData snapshots, serialized into the change's data when it is built. Execution looks up
 * the connector by the endpoint ids in the new snapshot, applies that snapshot and saves it, and
 * it does so only once, guarded by the executed timestamp. Undo builds a fresh
 * ConnectionPropertiesChange with the two snapshots swapped, and rewrites their endpoint ids
 * through the replacement table so the change targets nodes that earlier undo steps recreated.
 * transformations() adds rules for meeting another properties change or a connection removal.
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
import com.quadaro.mindmeisterkit.transformations.MergeConnectionPropertiesTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import color.ColorConverter
import java.text.ParseException
import java.util.Date

/**
 * Change to modify the properties of a connection
 */
internal class ConnectionPropertiesChange : ConnectionChange {

    /**
     * Constructor to create the change. You can optionally omit properties that are not changing.
     * @param connection Connection that changed
     * @param controlPointFromX Optional newly set control point x-value
     * @param controlPointFromY Optional newly set control point y-value
     * @param controlPointToX Optional newly set control point x-value
     * @param controlPointToY Optional newly set control point y-value
     * @param color Optional newly set color
     * @param label Optional newly set label
     */
    @Throws(ChangeException::class)
    constructor(
        node: Node,
        connection: NodeConnector,
        controlPointFromX: Int? = connection.controlPointFromX,
        controlPointFromY: Int? = connection.controlPointFromY,
        controlPointToX: Int? = connection.controlPointToX,
        controlPointToY: Int? = connection.controlPointToY,
        color: Int? = connection.color,
        label: String? = connection.label,
        changeParser: ChangeParser
    ) : this(
        node,
        ConnectionData.create(connection),
        ConnectionData.create(connection).update(
            controlPointFromX, controlPointFromY, controlPointToX, controlPointToY, color, label
        ),
        changeParser
    )

    /**
     * Constructor taking the connection data before and after the change
     */
    @Throws(ChangeException::class)
    constructor(node: Node, oldData: ConnectionData, newData: ConnectionData, changeParser: ChangeParser) : super(
        node,
        ChangeType.CONNECTION_PROPERTIES,
        changeParser
    ) {
        this.oldData = oldData
        this.newData = newData
        // Serialization runs last so the stored data carries both snapshots assigned just above.
        this.data = changeParser.serialize(this)
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        // A change that has already been executed returns at once, so a repeated call neither
        // re-applies the properties nor moves the timestamp.
        if (executed != null) return
        super.execute(database)

        // newData is nullable on the base type, so a change without it cannot be applied and fails
        // as a missing property rather than a missing entity.
        val newData = newData ?: throw ChangeException.CreationMissingProperty("newData")
        // The connector is found by the from/to ids stored in the new snapshot, not by this
        // change's node, and a missing connector is reported with the change type string, or
        // "connection" when there is none.
        val connector = database.nodeConnectorRepository.findConnector(
            newData.fromId,
            newData.toId
        )
            ?: throw ChangeException.ExecutionMissingEntity(type?.type ?: "connection")

        connector.update(newData, ColorConverter)
        database.nodeConnectorRepository.save(connector)

        // The timestamp is set only after the save succeeds, so an exception above leaves the
        // change unexecuted.
        executed = Date()
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        return super.transformations().toMutableMap().apply {
            // putAll replaces any entry the superclass already had for these two change classes
            // instead of merging the lists.
            putAll(
                mapOf(
                    ConnectionPropertiesChange::class.java to listOf(
                        MergeConnectionPropertiesTransformation::class.java,
                        SkipExecutionTransformation::class.java
                    ),
                    RemoveConnectionChange::class.java to listOf(
                        SkipExecutionTransformation::class.java
                    )
                )
            )
        }
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        // Either endpoint may be null, and then the ids already stored in the snapshots are kept.
        val fromNode = replacedFromNode(replacements)
        val toNode = replacedToNode(replacements)

        // If either snapshot is missing, undo produces no inverse change.
        val oldData = oldData ?: return mutableListOf()
        val newData = newData ?: return mutableListOf()

        // Each id prefers the replaced node's online id, then its local id, then the stored value;
        // for example, a replaced from-node with no online id and local id 42 gives fromId 42 and
        // localFromId 42.
        return listOf(
            ConnectionPropertiesChange(
                // Use the replaced from-node if available, otherwise the node of this change
                node = fromNode ?: fetchNode(),
                oldData = newData.copy(
                    fromId = fromNode?.onlineID ?: fromNode?.id ?: newData.fromId,
                    toId = toNode?.onlineID ?: toNode?.id ?: newData.toId,
                    localFromId = fromNode?.id ?: newData.localFromId,
                    localToId = toNode?.id ?: newData.localToId
                ),
                newData = oldData.copy(
                    fromId = fromNode?.onlineID ?: fromNode?.id ?: oldData.fromId,
                    toId = toNode?.onlineID ?: toNode?.id ?: oldData.toId,
                    localFromId = fromNode?.id ?: oldData.localFromId,
                    localToId = toNode?.id ?: oldData.localToId
                ),
                changeParser
            )
        )
    }
}
