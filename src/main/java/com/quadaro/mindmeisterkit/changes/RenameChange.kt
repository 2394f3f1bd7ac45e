/*
 * Records a node rename as old and new title data. On execute it applies the new title to the
 * stored node, and also to the map title when the node is the map root. On undo it builds the
 * inverse rename. The public constructor reads the node's current title and rejects renames that
 * change nothing or use an empty title. Both constructors serialize the change into data only
 * after the fields are set. Transformations add a skip-execution rule against TitleChange to the
 * base rules.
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
import java.util.Date

/**
 * Change-Model for renaming nodes.
 */
class RenameChange : Change {

    /**
     * A null current title is recorded as an empty old title, so an untitled node renamed to "X"
     * stores old "" and new "X".
     */
    constructor(node: Node, title: String, changeParser: ChangeParser) : this(node, RenameData(node.title ?: ""), RenameData(title), changeParser) {
        val existingTitle = node.title
        // This check runs after the delegated constructor has already built and serialized the
        // change. An unchanged title or an empty new title aborts creation with
        // CreationUnnecessary.
        if (existingTitle == title || title.isEmpty()) throw ChangeException.CreationUnnecessary()
    }

    /**
     * Accepts old and new data without any checks; undo calls it with the pair swapped.
     */
    internal constructor(node: Node, oldData: RenameData, newData: RenameData, changeParser: ChangeParser) : super(node, ChangeType.RENAME, changeParser) {
        this.oldData = oldData
        this.newData = newData
        // Serialization comes last so that data includes the oldData and newData just assigned.
        data = changeParser.serialize(this)
    }

    @SerializedName("old_data")
    @Expose
    val oldData: RenameData

    @SerializedName("new_data")
    @Expose
    val newData: RenameData

    override fun execute(database: Database) {
        // A non-null executed timestamp means the change already ran, so repeated calls do
        // nothing.
        if (executed != null) return

        super.execute(database)

        val node = fetchNode()
        val map = fetchMap()

        node.title = newData.title
        node.update()

        // Renaming the root node also retitles the map and saves it through the map repository;
        // other nodes leave the map untouched.
        if (node.id == map.rootNodeID) {
            map.title = newData.title
            database.mindMapRepository.insertOrUpdate(map)
        }

        // This is set only after every write above completes, so an exception leaves the change
        // unexecuted.
        executed = Date()
    }

    /**
     * The base map is copied before adding, and putAll replaces any TitleChange entry from super
     * with the skip-execution rule.
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Get generic required Transformations
        val required = super.transformations().toMutableMap()
        // Add Change specific required Transformations
        required.putAll(mapOf<Class<out Change>, List<Class<out Transformation>>>(
                Pair(TitleChange::class.java, listOf(
                        SkipExecutionTransformation::class.java
                ))))

        return required
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        // The inverse targets the replacement node if there is one, swaps newData and oldData, and
        // bypasses the public constructor's no-op check.
        val node = replacedNodeOrNode(replacements)
        return listOf(
                RenameChange(node, this.newData, this.oldData, changeParser)
        )
    }
}
