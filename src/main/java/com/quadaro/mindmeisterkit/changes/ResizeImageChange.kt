/*
 * Records an image resize as a pair of Data values, keyed by node and image IDs. On execute it
 * applies the new width and height to the node's stored image; on undo it builds the reverse
 * resize. Each ID uses the online ID when present and falls back to the local ID. Transformations
 * mark this change to skip execution against image add/remove changes and video add/edit/remove
 * changes. The nested Data class is the serialized form of both sides.
 */
package com.quadaro.mindmeisterkit.changes

import com.quadaro.mindmeisterkit.changes.data.ImageData
import com.quadaro.mindmeisterkit.changes.exceptions.ChangeException
import com.quadaro.mindmeisterkit.changes.serialization.ChangeParser
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Change
import com.quadaro.mindmeisterkit.model.Image
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchImage
import com.quadaro.mindmeisterkit.model.extensions.fetchNode
import com.quadaro.mindmeisterkit.transformations.SkipExecutionTransformation
import com.quadaro.mindmeisterkit.transformations.Transformation
import com.quadaro.mindmeisterkit.undo.UndoManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * [Change]-Model for resizing images.
 */
class ResizeImageChange : Change {

    /**
     * Creates a Change for resizing the image of a node.
     */
    constructor(node: Node, image: Image, width: Int, height: Int, changeParser: ChangeParser) : this(
            node,
            Data(node.onlineID ?: node.id, image.onlineID ?: image.id, image.width, image.height, null),
            Data(node.onlineID ?: node.id, image.onlineID ?: image.id, width, height, null),
            changeParser
    ) {
        // Data is a data class, so this compares IDs, sizes and details. Both sides share the same
        // IDs and null details, so in practice an unchanged width and height aborts creation.
        if (oldData == newData) throw ChangeException.CreationUnnecessary()
    }

    /**
     * Stores the given data without the equality check; undo uses this path.
     */
    internal constructor(node: Node, oldData: Data?, newData: Data, changeParser: ChangeParser) : super(node, ChangeType.RESIZE_IMAGE, changeParser) {
        this.oldData = oldData
        this.newData = newData

        data = changeParser.serialize(this)
    }

    /**
     * When this is null, undo returns an empty list instead of an inverse change.
     */
    @SerializedName("old_data")
    @Expose
    val oldData: Data?

    @SerializedName("new_data")
    @Expose
    val newData: Data

    override fun execute(database: Database) {
        if (executed != null) return

        super.execute(database)

        val node = fetchNode()

        // A node without an image fails with ExecutionMissingEntity, named by the change type when
        // set and otherwise "image".
        val image = node.fetchImage() ?: throw ChangeException.ExecutionMissingEntity(type?.type ?: "image")
        image.width = newData.width
        image.height = newData.height
        // Only the image is written back; the node itself is not updated here.
        database.imageRepository.update(image)

        executed = Date()
    }

    /**
     * Each listed change type maps to a SkipExecutionTransformation, and these entries override
     * any base entry for the same key.
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        // Get generic required Transformations
        val required = super.transformations().toMutableMap()
        // Add Change specific required Transformations
        required.putAll(mapOf<Class<out Change>, List<Class<out Transformation>>>(
                Pair(AddImageChange::class.java, listOf(
                        SkipExecutionTransformation::class.java
                )),
                Pair(RemoveImageChange::class.java, listOf(
                        SkipExecutionTransformation::class.java
                )),
                Pair(AddVideoChange::class.java, listOf(
                        SkipExecutionTransformation::class.java
                )),
                Pair(EditVideoChange::class.java, listOf(
                        SkipExecutionTransformation::class.java
                )),
                Pair(RemoveVideoChange::class.java, listOf(
                        SkipExecutionTransformation::class.java
                ))
        ))

        return required
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)
        // If the node no longer has an image, or no original size was recorded, undo yields no
        // change.
        val image = node.fetchImage() ?: return mutableListOf()
        val oldData = this.oldData
                ?: return mutableListOf(
        )

        // Both sides are re-keyed to the current node and its current image before newData and
        // oldData are swapped. This way the inverse points at the image the node has now, even if
        // the node was replaced.
        return listOf(
                ResizeImageChange(
                        node,
                        newData.copy(ideaId = node.onlineID ?: node.id, ideaImageId = image.onlineID ?: image.id),
                        oldData.copy(ideaId = node.onlineID ?: node.id, ideaImageId = image.onlineID ?: image.id),
                        changeParser
                )
        )
    }

    /**
     * Subclass for encoding it easily.
     */
    data class Data(
            @SerializedName("idea_id")
            @Expose
            var ideaId: Long,
            @SerializedName("idea_image_id")
            @Expose
            var ideaImageId: Long,
            @Expose
            var width: Int,
            @Expose
            var height: Int,
        @SerializedName("details")
        @Expose
        var details: ImageData?
    )
}
