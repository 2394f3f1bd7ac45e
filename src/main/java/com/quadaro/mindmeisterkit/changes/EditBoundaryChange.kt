package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.BoundaryData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.BoundaryStyle
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchBoundaryStyle
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.AddBoundaryToEditBoundaryTransformation
import com.quadaro.mindmeisterkit.transformations.MergeBoundaryPropertiesTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import color.ColorConverter
import java.util.Date

/**
 * Represents change of a node boundary.
 */
class EditBoundaryChange : BoundaryChange {
    /**
     * Create a new EditBoundaryChange.
     *
     * @param node on which the boundary change is performed
     * @param oldData to capture the old data
     * @param newData to be set
     */
    constructor(node: Node, oldData: BoundaryData, newData: BoundaryData, changeParser: ChangeParser) : super(node, ChangeType.EDIT_BOUNDARY, changeParser) {
        this.oldData = oldData
        this.newData = newData
        // Serialized only after both data fields are assigned, so the stored payload contains
        // them.
        data = changeParser.serialize(this)
    }

    /**
     * Create a new EditBoundaryChange with the given boundary as new data and the node's current boundary as old data
     */
    constructor(node: Node, boundary: BoundaryStyle, changeParser: ChangeParser) : this(
        node,
        BoundaryData(node.fetchBoundaryStyle()),
        BoundaryData(boundary),
        changeParser
    )

    override fun execute(database: Database) {
        // Skip if already executed
        if (executed != null) {
            // Makes execute idempotent: a change already applied is never applied twice.
            return
        }
        super.execute(database)

        val node = fetchNode()

        // Load the single boundary style related to the node. If not set throw an error
        val boundaryStyle = node.fetchBoundaryStyle()
            ?: throw ChangeException.ExecutionMissingEntity((type?.type ?: "boundary"))

        // Update boundary style from newData. If newData is not set, throw an error
        boundaryStyle.updateWith(
            newData ?: throw ChangeException.CreationMissingProperty("newData"),
            ColorConverter.HexColor2
        )

        // Save changes
        boundaryStyle.nodeID = node.id
        // The boundary is saved before the node takes its id, keeping nodeID and boundaryID
        // pointing at each other.
        database.boundaryRepository.save(boundaryStyle)
        node.boundaryID = boundaryStyle.id
        node.update()

        // Stamped last, so if any step above throws, executed stays null and a later call runs the
        // change again.
        executed = Date()
    }

    /**
     * Add the transformations for more recent boundary changes
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        val transformations = super.transformations().toMutableMap()
        // Entries for these change types replace any that super supplied for the same keys.
        transformations.putAll(
            mapOf(
                EditBoundaryChange::class.java to listOf(
                    MergeBoundaryPropertiesTransformation::class.java,
                    SkipExecutionTransformation::class.java
                ),
                RemoveBoundaryChange::class.java to listOf(SkipExecutionTransformation::class.java),
                AddBoundaryChange::class.java to listOf(
                    SkipExecutionTransformation::class.java,
                    AddBoundaryToEditBoundaryTransformation::class.java
                )
            )
        )
        return transformations
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        // - - - Invert the old and update with new nodeId
        val node = replacedNodeOrNode(replacements)
        // If either side is missing, no inverse change can be built and undo yields an empty list.
        val undoData = oldData?.copy(ideaId = node.onlineID ?: node.id) ?: return arrayListOf()
        val redoData = newData?.copy(ideaId = node.onlineID ?: node.id) ?: return arrayListOf()
        // Old and new are swapped: the inverse change sets the boundary back to oldData. Both
        // copies carry the online ID when the node has one, otherwise its local ID.
        return listOf(EditBoundaryChange(node, redoData, undoData, changeParser))
    }
}
