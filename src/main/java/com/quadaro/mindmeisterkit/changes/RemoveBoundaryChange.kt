/*
 * Records the removal of a node's boundary so that it can be executed, merged with other boundary
 * changes and undone. Executing the change deletes the boundary row the node points to, clears the
 * node's link to it and saves the node. The removed style is kept in `oldData`, and undo uses it
 * to build an `AddBoundaryChange` that puts the boundary back.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.BoundaryData
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.BoundaryStyle
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import java.util.Date

class RemoveBoundaryChange : BoundaryChange {
    /**
     * `oldData` must be assigned before `serialize(this)`, so that the stored `data` includes the
     * removed boundary.
     */
    constructor(node: Node, oldData: BoundaryData, changeParser: ChangeParser) : super(node, ChangeType.REMOVE_BOUNDARY, changeParser) {
        this.oldData = oldData
        data = changeParser.serialize(this)
    }

    /**
     * Wraps a bare style in `BoundaryData`, leaving the other fields at their defaults.
     */
    constructor(node: Node, boundary: BoundaryStyle, changeParser: ChangeParser) : this(node, BoundaryData(boundary = boundary), changeParser)

    override fun execute(database: Database) {
        // Once `executed` is set, later calls return at once, so repeating the change does not
        // delete a second time.
        executed?.let {
            return
        }

        super.execute(database)

        var node = fetchNode()

        // A node with no `boundaryID` is left untouched, but the change is still stamped as
        // executed.
        node.boundaryID?.let { boundaryID ->
            database.boundaryRepository.delete(boundaryID.toLong())
            node.boundaryID = null

            node.update()
        }

        executed = Date()
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Entries added by `putAll` replace any entry from `super.transformations()` that has the
        // same change class.
        val map: MutableMap<Class<out Change>, List<Class<out Transformation>>> = super.transformations().toMutableMap()
        map.putAll(
            listOf(
                AddBoundaryChange::class.java to listOf(SkipExecutionTransformation::class.java),
                RemoveBoundaryChange::class.java to listOf(
                    SkipCommitTransformation::class.java,
                    SkipExecutionTransformation::class.java
                ),
                EditBoundaryChange::class.java to listOf(SkipCommitTransformation::class.java)
            )
        )
        return map
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)
        // Without `oldData` there is nothing to restore, so no change is produced. Otherwise
        // `ideaId` is set to the node's online ID, or to its local ID when there is none:
        // `onlineID` null and `id` 42 give `ideaId` 42.
        val oldData = oldData?.copy(ideaId = node.onlineID ?: node.id) ?: return mutableListOf()
        return listOf(AddBoundaryChange(node, newData = oldData, changeParser = changeParser))
    }
}
