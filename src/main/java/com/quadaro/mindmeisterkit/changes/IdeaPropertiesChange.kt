/*
 * Records a switch of a node between floating and anchored, holding old and new property data. The
 * short constructor simply flips the node's current flag. Execution does nothing when old and new
 * data are equal. When the flag really changes on a non-root node, the node is moved under the
 * map's root at level 1. It also gets the theme's level-1 style if it still has its default style.
 * Undo returns the change with the data swapped.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.IdeaPropertyData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.NodeStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.model.extensions.fetchTheme
import com.quadaro.mindmeisterkit.undo.UndoManager

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Represents a change of the properties for a node like if it is floating or anchored
 */
class IdeaPropertiesChange : Change {

    @Expose
    @SerializedName("old_data")
    val oldData: IdeaPropertyData

    @Expose
    @SerializedName("new_data")
    val newData: IdeaPropertyData

    constructor(
        node: Node,
        oldData: IdeaPropertyData,
        newData: IdeaPropertyData,
        changeParser: ChangeParser
    ) : super(node, ChangeType.IDEA_PROPERTIES, changeParser) {
        this.oldData = oldData
        this.newData = newData

        this.data = changeParser.serialize(this)
    }

    constructor(node: Node, changeParser: ChangeParser) : this(
        node,
        IdeaPropertyData(node.isFloating),
        IdeaPropertyData(!node.isFloating),
        changeParser
    )

    override fun execute(database: Database) {
        if (executed != null) return

        val newIdeaPropertyData = this.newData
        val oldIdeaPropertyData = this.oldData

        // When the data are equal, executed stays null, so a later call checks again.
        if (newIdeaPropertyData != oldIdeaPropertyData) {
            super.execute(database)
            val node = this.fetchNode()
            val map = this.fetchMap()

            // Compared with the node's current flag, not with oldData, so a node already in the
            // target state is not updated.
            val isFloatChanged = node.isFloating != newIdeaPropertyData.floating
            node.isFloating = newIdeaPropertyData.floating

            // Both directions, becoming floating or anchored, re-parent the node to the root at
            // level 1. The root node itself only gets its flag saved.
            if (isFloatChanged && node.id != map.rootNodeID) {
                val theme = map.fetchTheme()
                node.parentNodeID = map.rootNodeID
                // Only a default-styled node is restyled, so custom styles survive the move; 1
                // matches the level set below.
                if (node.hasDefaultStyle(theme)) {
                    database.nodeRepository.updateStyle(node, NodeStyle.create(theme, 1))
                }
                node.level = 1
                node.update()
            } else if (isFloatChanged) {
                node.update()
            }

            this.executed = Date()
        }
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements = replacements, changeParser = changeParser)

        val node = this.replacedNodeOrNode(replacements)

        return listOf(IdeaPropertiesChange(node, newData, oldData, changeParser))
    }
}
