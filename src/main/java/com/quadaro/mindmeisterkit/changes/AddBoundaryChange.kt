/*
 * Records adding a boundary to a node, storing newData on the BoundaryChange base and serializing
 * it at construction. Execution turns that data into a BoundaryStyle and creates the boundary
 * through the node repository. transformations declares how this change is rewritten when it meets
 * other boundary changes, and undo builds the matching RemoveBoundaryChange.
 */
package com.quadaro.mindmeisterkit.changes

import color.ColorConverter
import com.quadaro.mindmeisterkit.changes.data.BoundaryData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.BoundaryStyle
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.AddBoundaryToEditBoundaryTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

class AddBoundaryChange(node: Node, newData: BoundaryData, changeParser: ChangeParser) : BoundaryChange(node, ChangeType.ADD_BOUNDARY, changeParser) {
    /**
     * This can be overridden before execution; when it is null, execute falls back to
     * ColorConverter.HexColor2.
     */
    internal var colorConverter: ColorConverter? = null

    init {
        this.newData = newData
        this.data = changeParser.serialize(this)
    }

    override fun execute(database: Database) {
        if (executed != null) return
        super.execute(database)

        // newData is nullable on the base class. A missing value throws here, after super.execute
        // has run but before executed is stamped.
        val newData = this.newData ?: throw ChangeException.CreationMissingProperty("newData")
        val style = BoundaryStyle.create(newData, colorConverter ?: ColorConverter.HexColor2)
        database.nodeRepository.createBoundary(fetchNode(), style)
        this.executed = Date()
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // putAll replaces any entries the base map already had for these three change classes.
        return super.transformations().toMutableMap().apply {
            putAll(
                    mapOf<Class<out Change>, List<Class<out Transformation>>>(
                            RemoveBoundaryChange::class.java to listOf(SkipExecutionTransformation::class.java),
                            EditBoundaryChange::class.java to listOf(SkipExecutionTransformation::class.java),
                            AddBoundaryChange::class.java to listOf(SkipExecutionTransformation::class.java, AddBoundaryToEditBoundaryTransformation::class.java)
                    )
            )
        }
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)
        val node = replacedNodeOrNode(replacements)
        // The removal data takes the current node's onlineID, or its local id, as ideaId so it
        // targets the node after replacement. A null newData yields an empty list.
        val removeData = newData?.copy(ideaId = node.onlineID ?: node.id) ?: return mutableListOf()
        return mutableListOf(RemoveBoundaryChange(node, removeData, changeParser))
    }
}
