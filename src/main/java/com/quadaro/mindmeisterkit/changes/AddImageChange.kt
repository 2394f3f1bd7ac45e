/*
 * Records adding an image to a node and applies it. The data constructor only stores and
 * serializes. The file constructor adds an Image record to the node at once, moves or copies the
 * file into the node's attachment directory, and serializes again with the new image id. execute
 * builds an image from server details when newData has them, and updateDetails patches the node's
 * current image with such details. undo turns the change into a RemoveImageChange for the image
 * the node holds.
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
import java.io.File
import java.util.Date
import storage.AttachmentFileLocator

class AddImageChange : Change {

    /**
     * Only this class replaces newData; each replacement is followed by a new serialization into
     * `data`.
     */
    @SerializedName(value = "new_data")
    @Expose
    var newData: ImageChange.Data
        private set

    @SerializedName(value = "old_data")
    @Expose
    var oldData: ImageChange.Data? = null
        private set

    constructor(node: Node, newData: ImageChange.Data, changeParser: ChangeParser)
        : super(node, ChangeType.ADD_IMAGE, changeParser) {
        this.oldData = null
        this.newData = newData

        this.data = changeParser.serialize(this)
    }

    /**
     * The delegated constructor first serializes placeholder data with no image ids; the body
     * overwrites it once the image exists.
     */
    constructor(node: Node, file: File, deleteFile: Boolean, width: Int, height: Int, changeParser: ChangeParser) : this(node, ImageChange.Data(node.onlineID ?: node.id, null, null, null), changeParser) {

        // This is thrown after delegation has already serialized the change, so the partly built
        // object is discarded with the exception.
        if (!file.exists()) {
            throw ChangeException.CreationUnnecessary()
        } else {
            val image = Image().apply {
                this.fileName = file.name
                this.fileType = "image_file"
                this.width = width
                this.height = height
            }
            // The image is added to the node before the file is placed, and the locator receives
            // that same image object.
            changeParser.database.nodeRepository.addImage(node, image, true)
            if (deleteFile) {
                AttachmentFileLocator.moveFileToAttachmentDirectory(node, file, image)
            } else {
                AttachmentFileLocator.copyFileToAttachmentDirectory(node, file, image)
            }

            this.oldData = null
            // The new local image id fills two slots of the data, and the idea id prefers the
            // node's online id.
            this.newData = ImageChange.Data(node.onlineID ?: node.id, image.id, null, image.id)
            this.data = changeParser.serialize(this)
        }
    }

    override fun execute(database: Database) {
        // Already executed
        if (executed != null) {
            return
        }

        super.execute(database)

        // Without details, execute only stamps `executed`; the file constructor has already stored
        // the image.
        newData.details?.let { details ->
            val image = Image().apply {
                onlineID = details.id
                // pictureFileId is turned into a string and used as both the file id and the file
                // name.
                fileID = details.pictureFileId.toString()
                fileName = details.pictureFileId.toString()
                fileType = "image_file"

                width = details.size.width
                height = details.size.height

                url = details.secureUrl
            }

            database.nodeRepository.setImage(fetchNode(), image)

            // Update data id
            this.newData = this.newData.copy(localId = image.id)
            // A fresh ChangeParser is built from mapId and the database, because execute receives
            // no parser.
            this.data = ChangeParser(mapId, database).serialize(this)
        }

        this.executed = Date()
    }

    /**
     * Each listed image or video change type maps to SkipExecutionTransformation; the base entries
     * stay unless a key here repeats one.
     */
    override fun transformations(): Map<Class<out Change>, List<Class<out Transformation>>> {
        return super.transformations().toMutableMap().apply {
            putAll(
                mapOf(
                    RemoveImageChange::class.java to listOf(SkipExecutionTransformation::class.java),
                    ResizeImageChange::class.java to listOf(SkipExecutionTransformation::class.java),
                    AddVideoChange::class.java to listOf(SkipExecutionTransformation::class.java),
                    EditVideoChange::class.java to listOf(SkipExecutionTransformation::class.java),
                    RemoveVideoChange::class.java to listOf(SkipExecutionTransformation::class.java)
                )
            )
        }
    }

    override fun undo(replacements: UndoManager.ReplacementTable, changeParser: ChangeParser): List<Change> {
        super.undo(replacements, changeParser)

        val node = replacedNodeOrNode(replacements)

        // Create a remove change from the created one
        val image = node.fetchImage() ?: return arrayListOf()
        val removeImageChange = RemoveImageChange(node, image, changeParser)

        return listOf(removeImageChange)
    }

    /**
     * Returns early, leaving newData untouched, when the node has no image. Otherwise it copies
     * the server id, URL, file id and size onto the stored image and saves it.
     */
    fun updateDetails(details: ImageData, changeParser: ChangeParser) {
        val image = fetchNode().fetchImage() ?: return

        image.onlineID = details.id
        image.url = details.secureUrl
        image.fileID = details.pictureFileId.toString()
        image.width = details.size.width
        image.height = details.size.height

        changeParser.database.imageRepository.update(image)

        // newData is changed in place here rather than replaced by a copy, so the serialization
        // below is what keeps `data` in step.
        newData.ideaImageId = details.id
        newData.details = details
        data = changeParser.serialize(this)
    }
}
