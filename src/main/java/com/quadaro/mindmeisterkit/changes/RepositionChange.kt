/*
 * Records a move of a node to new x/y coordinates, writes them to the stored node on execute, and
 * produces the reverse move on undo. Old and new positions are PositionData built from two-element
 * lists in [x, y] order. The public constructor rejects moves to the same spot and moves of
 * deleted nodes. The internal constructor serializes the change into data.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.PositionData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * [Change]-Model for repositioning nodes on the map.
 */
class RepositionChange : Change {

    /**
     * Creates a Change for position.
     */
    constructor(node: Node, x: Int, y: Int, changeParser: ChangeParser) : this(node, PositionData(listOf(node.x, node.y)), PositionData(listOf(x, y)), changeParser) {
        // Both checks run after the delegated constructor has built and serialized the change.
        // Identical coordinates, or a deleted node (tagged "targetNodeDeleted"), abort creation
        // with CreationUnnecessary.
        if (node.x == x && node.y == y) throw ChangeException.CreationUnnecessary()
        if (node.isDeleted) throw ChangeException.CreationUnnecessary("targetNodeDeleted")
    }

    internal constructor(node: Node, oldData: PositionData, newData: PositionData, changeParser: ChangeParser) : super(node, ChangeType.REPOSITION, changeParser) {
        this.oldData = oldData
        this.newData = newData
        // Serialized after both fields are assigned, so data carries both positions.
        data = changeParser.serialize(this)
    }

    @SerializedName("old_data")
    @Expose
    val oldData: PositionData

    @SerializedName("new_data")
    @Expose
    val newData: PositionData

    override fun execute(database: Database) {
        // An already executed change returns early, so execute has effect only once.
        if (executed != null) return

        super.execute(database)

        val node = fetchNode()

        node.x = newData.x
        node.y = newData.y
        node.update()

        // The change is marked executed only once the node update has completed.
        executed = Date()
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        // The inverse swaps newData and oldData through the internal constructor, so no
        // same-position or deleted-node check applies to it.
        val node = replacedNodeOrNode(replacements)
        return listOf(
                RepositionChange(node, this.newData, this.oldData, changeParser)
        )
    }
}
