/*
 * Records a node's link before and after an edit and serializes that pair when constructed.
 * Execution writes the new link to the node. Undo builds the same change with the two data
 * swapped, through the primary constructor, so the no-op check does not apply to it.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.LinkData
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
 * This [Change] sets or removes the link of a node.
 */
class LinkChange @Throws(ChangeException::class) constructor(
    node: Node,

    @field:SerializedName("old_data")
    @field:Expose
    val oldData: LinkData,

    @field:SerializedName("new_data")
    @field:Expose
    val newData: LinkData,
    changeParser: ChangeParser
) : Change(node, ChangeType.LINK, changeParser) {

    @Throws(ChangeException::class)
    constructor(node: Node, link: String?, changeParser: ChangeParser) : this(node, LinkData(node.link), LinkData(link), changeParser) {
        // Rejects a no-op: the same link as now, or an empty string. A null link is allowed and
        // clears the link. For example, with node link "a", passing null succeeds and passing ""
        // throws. The init block has already serialized the data by the time this check runs.
        if (node.link == link || link != null && link.isEmpty()) {
            throw ChangeException.CreationUnnecessary()
        }
    }

    init {
        data = changeParser.serialize(this)
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        if (executed != null) {
            return
        }

        super.execute(database)

        val node = fetchNode()
        node.link = newData.link
        node.update()

        executed = Date()
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)
        // Because the data are swapped, executing this undo change puts the old link back on the
        // node.
        return listOf(LinkChange(node, newData, oldData, changeParser))
    }
}
