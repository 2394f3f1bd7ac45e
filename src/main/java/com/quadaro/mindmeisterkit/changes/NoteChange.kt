package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.NoteData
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

/**
 * Replaces a node's note text.
 */
class NoteChange : Change {
    @Expose @SerializedName("old_data")
    val oldData: NoteData

    @Expose @SerializedName("new_data")
    val newData: NoteData

    /**
     * Line breaks are stored as HTML breaks, e.g. "a\nb" becomes "a<br>b".
     */
    @Throws(ChangeException::class)
    constructor(node: Node, note: String, changeParser: ChangeParser) : this(
        node = node,
        oldData = NoteData(node.note),
        newData = NoteData(note.replace("\n", "<br>")),
        changeParser = changeParser
    ) {
        if (node.note == newData.note) {
            throw ChangeException.CreationUnnecessary()
        }
    }

    @Throws(ChangeException::class)
    constructor(node: Node, oldData: NoteData, newData: NoteData, changeParser: ChangeParser) : super(node, ChangeType.NOTE, changeParser) {
        this.oldData = oldData
        this.newData = newData
        super.data = changeParser.serialize(this)
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        if (executed != null) {
            // Change was already executed
            return
        }
        super.execute(database)
        val node = fetchNode()
        node.note = newData.note
        node.update()

        executed = Date()
    }

    /**
     * During the undo process a new Change is created for the Node. That change will reverse the application of ourself.
     *
     * @param replacements Map containing the old and new mapped to one another
     * @return valid change objects that can execute the undo process of this change
     */
    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)
        val node = replacedNodeOrNode(replacements)

        // Old and new data are swapped. The data-based constructor neither converts newlines again
        // nor checks for a no-op.
        return listOf(NoteChange(node, newData, oldData, changeParser))
    }
}
