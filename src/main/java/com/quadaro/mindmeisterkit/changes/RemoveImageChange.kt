/*
 * Records removing a node's image. It stores an image snapshot as old_data and an almost empty
 * new_data, both exposed to Gson under those keys. Executing deletes the image row and clears the
 * node's imageID, guarded by the executed timestamp. Undoing locates the attachment file through
 * the stored local id, compresses it and returns an AddImageChange that reuses the old dimensions
 * where they are known.
 */
package com.quadaro.mindmeisterkit.changes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.quadaro.mindmeisterkit.changes.factory.NodeEntityFactory
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Image
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.SkipCommitTransformation
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import imaging.compress
import storage.AttachmentFileLocator
import java.util.Date

class RemoveImageChange(
    node: Node,
    @Expose
    @SerializedName("old_data")
    val oldData: ImageChange.Data?,
    @Expose
    @SerializedName("new_data")
    val newData: ImageChange.Data,
    changeParser: ChangeParser
) : Change(node, ChangeType.REMOVE_IMAGE, changeParser) {
    /**
     * init runs after the constructor properties are assigned, so both snapshots are part of the
     * serialized data.
     */
    init {
        data = changeParser.serialize(this)
    }

    /**
     * In old_data, the node and image ids prefer online ids over local ids, the details come from
     * NodeEntityFactory, and the local image id is kept so undo can find the file. new_data keeps
     * only the node id.
     */
    constructor(node: Node, image: Image, changeParser: ChangeParser) : this(
        node,
        ImageChange.Data(
            node.onlineID ?: node.id,
            image.onlineID ?: image.id,
            NodeEntityFactory(node, changeParser.database).createImageDataFromImage(image),
            image.id
        ),
        ImageChange.Data(
            node.onlineID ?: node.id,
            null,
            null,
            null
        ),
        changeParser
    )

    // MARK: - Execution

    override fun execute(database: Database) {
        if (executed != null) {
            return
        }

        super.execute(database)

        val node = fetchNode()
        // A node without an image skips the delete but is still stamped as executed.
        node.imageID?.let {
            database.imageRepository.delete(it.toLong())
            node.imageID = null
            // The node is saved after imageID is cleared, so it no longer refers to the deleted
            // row.
            node.update()
        }

        executed = Date()
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        // The file is located with this change's own node, while the AddImageChange targets the
        // replacement node when there is one.
        val replacedNode = fetchNode()
        val node = replacedNodeOrNode(replacements)
        // No snapshot, no local id or no file on disk each produce an empty undo list instead of
        // an error.
        val oldData = oldData ?: return mutableListOf()
        val localId = oldData.localId ?: return mutableListOf()
        val image = AttachmentFileLocator.locate(replacedNode, localId) ?: return mutableListOf()
        // The size returned by compress is used only where the stored details lack a width or
        // height.
        val size = image.compress(1024)
        return listOf(
            AddImageChange(
                node,
                image,
                false,
                oldData.details?.size?.width ?: size.width,
                oldData.details?.size?.height ?: size.height,
                changeParser
            )
        )
    }

    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Combines the base-class map with these entries, and the later entries win for the same
        // key.
        return super.transformations() + mapOf(
            AddImageChange::class.java to listOf(SkipExecutionTransformation::class.java),
            ResizeImageChange::class.java to listOf(SkipCommitTransformation::class.java),
            AddVideoChange::class.java to listOf(SkipExecutionTransformation::class.java),
            EditVideoChange::class.java to listOf(SkipExecutionTransformation::class.java),
            RemoveVideoChange::class.java to listOf(SkipExecutionTransformation::class.java)
        )
    }
}
