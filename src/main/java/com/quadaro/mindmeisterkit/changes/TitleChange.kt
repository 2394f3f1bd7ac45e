/*
 * Records a node rename as old and new titles, serialized on creation. Executing writes the new
 * title to the node and, when the node is its map's root, to the map's title as well, saving the
 * map. Undo returns the same change with the titles swapped.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.RenameData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.util.Date

class TitleChange @Throws(ChangeException::class) constructor(
    node: Node,
    @Expose
    @SerializedName("old_data")
    val oldData: RenameData,
    @Expose
    @SerializedName("new_data")
    val newData: RenameData,
    changeParser: ChangeParser
) : Change(node, ChangeType.TITLE, changeParser) {

    init {
        // The primary constructor does no equality check, which lets undo build the reverse change
        // directly.
        data = changeParser.serialize(this)
    }

    @Throws(ChangeException::class)
    constructor(node: Node, title: String, changeParser: ChangeParser) : this(
        node,
        RenameData(node.title ?: ""),
        RenameData(title),
        changeParser
    ) {
        // Fail if the title matches the node's title
        if (node.title == title || title.isEmpty()) throw ChangeException.CreationUnnecessary()
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        // execute only once
        if (executed != null) return

        super.execute(database)
        val node = this.fetchNode()
        val map = this.fetchMap()
        node.title = newData.title
        node.update()
        if (node.id == map.rootNodeID) {
            map.title = newData.title
            database.mindMapRepository.insertOrUpdate(map)
        }
        executed = Date()
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        val appendList = mapOf<Class<out Change>, List<Class<out Transformation>>>(
            RenameChange::class.java to listOf(
                SkipExecutionTransformation::class.java
            )
        )

        // Registers SkipExecutionTransformation for RenameChange, overriding any entry the
        // superclass returns under that key.
        return super.transformations() + appendList
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)
        val node = replacedNodeOrNode(replacements)
        return listOf(TitleChange(node, newData, oldData, changeParser))
    }
}
