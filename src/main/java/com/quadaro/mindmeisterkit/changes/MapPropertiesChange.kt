/*
 * Changes a map's layout and keeps the old and new layout values as serialized data. Creating it
 * from a node and a layout reads the map's current layout for the old side. Execution turns the
 * new value back into a layout and stores the map. Undo builds the same change with the two data
 * swapped.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.MapPropertyData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.util.Date

/**
 * A MapPropertiesChange alters the layout of a map.
 */
class MapPropertiesChange @Throws(ChangeException::class) constructor(
    node: Node,

    @field:SerializedName("old_data")
    @field:Expose
    val oldData: MapPropertyData,

    @field:SerializedName("new_data")
    @field:Expose
    val newData: MapPropertyData,
    changeParser: ChangeParser
) : Change(node, ChangeType.MAP_PROPERTIES, changeParser) {

    @Throws(ChangeException::class)
    constructor(node: Node, layout: Int, changeParser: ChangeParser) : this(node,
        MapPropertyData(node.fetchMap().layout.value),
        MapPropertyData(layout),
        changeParser) {
        // An unchanged layout makes the change unnecessary. Since the old data come from the map,
        // this compares the current layout value with the requested one.
        if (oldData.layout == newData.layout) {
            throw ChangeException.CreationUnnecessary()
        }
    }

    init {
        data = changeParser.serialize(this)
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        // A change that already has an execution date is not applied again, so repeated execute
        // calls leave the map untouched.
        if (executed != null) {
            return
        }

        super.execute(database)

        val map = fetchMap()
        map.layout = MindMap.Layout.Companion.fromValue(newData.layout)
        database.mindMapRepository.insertOrUpdate(map)

        executed = Date()
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        // The node may have been replaced since then, so the replacement table picks the node that
        // the reversing change is attached to.
        val node = replacedNodeOrNode(replacements)
        return listOf(MapPropertiesChange(node, newData, oldData, changeParser))
    }
}
