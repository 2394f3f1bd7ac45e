/*
 * Records opening or closing a node as old and new closed flags. Unlike the other change classes
 * here, construction both serializes the change and stamps committed with the current time.
 * Execute sets the node's closed flag once, and undo returns the swapped pair.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.ToggleOpenData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.util.Date

class ToggleOpenChange @Throws(ChangeException::class) constructor(
    node: Node,
    @Expose
    @SerializedName("old_data")
    val oldData: ToggleOpenData,
    @Expose
    @SerializedName("new_data")
    val newData: ToggleOpenData,
    changeParser: ChangeParser
) : Change(node, ChangeType.TOGGLE_OPEN, changeParser) {
    init {
        data = changeParser.serialize(this)
        // Every instance, including the reverse built by undo, is marked committed at creation.
        committed = Date()
    }

    @Throws(ChangeException::class)
    constructor(node: Node, closed: Boolean, changeParser: ChangeParser) : this(
        node,
        ToggleOpenData(node.isClosed),
        ToggleOpenData(closed),
        changeParser
    ) {
        // fail if oldData == newData
        if (oldData == newData) throw ChangeException.CreationUnnecessary()
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        // only import once
        if (executed != null) return

        super.execute(database)
        val node = this.fetchNode()
        node.isClosed = newData.closed
        node.update()
        executed = Date()
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)
        val node = this.replacedNodeOrNode(replacements)
        // Goes through the primary constructor, so no equality check can reject the reverse.
        return listOf(ToggleOpenChange(node, newData, oldData, changeParser))
    }
}
