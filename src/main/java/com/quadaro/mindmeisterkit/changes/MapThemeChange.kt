/*
 * Switches a map to another theme and restyles the nodes that still show the old theme's default
 * style. The old and new theme data are serialized when the change is constructed. Execution finds
 * the new theme by id or builds one from the stored data, saves it, restyles the matching nodes,
 * and then stores the theme on the map. Undo builds the same change with the data swapped.
 */
package com.quadaro.mindmeisterkit.changes

import color.ColorConverter
import com.quadaro.mindmeisterkit.changes.data.MapThemeData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.MapTheme
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNodes
import com.quadaro.mindmeisterkit.model.extensions.fetchTheme
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.util.Date

/**
 * This [Change] represents the change of a theme with a given [MapTheme] change.
 */
class MapThemeChange @Throws(ChangeException::class) constructor(
    node: Node,

    @field:Expose
    @field:SerializedName("old_data")
    val oldData: MapThemeData,

    @field:Expose
    @field:SerializedName("new_data")
    val newData: MapThemeData,
    changeParser: ChangeParser
) : Change(node, ChangeType.MAP_THEME, changeParser) {

    @Throws(ChangeException::class)
    constructor(node: Node, theme: MapTheme, changeParser: ChangeParser) : this(node,
        MapThemeData(node.fetchMap().fetchTheme()),
        MapThemeData(theme),
        changeParser) {
        // The check compares theme ids, so choosing the map's current theme throws
        // CreationUnnecessary.
        if (node.fetchMap().themeID == theme.id) {
            throw ChangeException.CreationUnnecessary()
        }
    }

    init {
        data = changeParser.serialize(this)
    }

    @Throws(ChangeException::class, ParseException::class)
    override fun execute(database: Database) {
        // Make sure the change was not already executed.
        if (executed != null) return

        super.execute(database)

        // Try to fetch an existing theme or create a new one if needed.
        val theme = database.mapThemeRepository.findById(newData.id)
            ?: MapTheme.create(newData.theme ?: newData, ColorConverter, database)

        // Update theme
        database.mapThemeRepository.save(theme)

        val map = fetchMap()
        // The old theme is read before saveTheme below assigns the new theme to the map, so the
        // filter tests nodes against the theme they were styled with.
        val oldTheme = map.fetchTheme()

        // Update nodes
        val updateNodes = map.fetchNodes().filter { it.hasDefaultStyle(oldTheme) }
        // Each matching node gets the new theme's style for its own level. Nodes that fail the
        // default-style test are not updated, so they keep their own styles.
        updateNodes.forEach { database.nodeRepository.updateStyle(it, NodeStyle.create(theme, it.level)) }

        // Update map
        database.mindMapRepository.saveTheme(map, theme)

        // The change was performed
        executed = Date()
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)
        // On undo the old theme data become the new data. If that theme is no longer in the
        // repository, execute rebuilds it from the stored data.
        return listOf(MapThemeChange(replacedNodeOrNode(replacements), newData, oldData, changeParser))
    }
}
