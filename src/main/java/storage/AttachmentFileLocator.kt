package storage

import com.quadaro.mindmeisterkit.model.Attachment
import com.quadaro.mindmeisterkit.model.Image
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.utils.file.FileDirectory
import java.io.File

/**
 * Finds the local file of an attachment of a node. Each attachment has its own directory,
 * attachments/<mapId>/<nodeId>/<attachmentId>, that holds the downloaded file.
 */
object AttachmentFileLocator {

    /**
     * The file kept in the attachment's directory, or null while nothing has been downloaded.
     */
    fun getFile(node: Node, attachmentId: Long): File? =
        FileDirectory.ATTACHMENTS.directory(node, attachmentId).listFiles()?.firstOrNull { it.isFile }

    /**
     * Same as getFile: the undo history asks for it to tell whether a removed attachment can be
     * restored.
     */
    fun locate(node: Node, attachmentId: Long): File? = getFile(node, attachmentId)

    /**
     * Where the attachment's file with the given name is kept, whether or not it exists yet.
     */
    fun getFileWithName(node: Node, attachmentId: Long, fileName: String): File =
        File(FileDirectory.ATTACHMENTS.directory(node, attachmentId), fileName)

    /**
     * Copies a file the user picked into the new attachment's directory, under the attachment's file name.
     */
    fun assign(node: Node, file: File, attachment: Attachment): File =
        file.copyTo(getFileWithName(node, attachment.id, attachment.fileName ?: file.name), overwrite = true)

    /**
     * Moves an image file (e.g. a photo just taken) into the image's directory; the source is gone afterwards.
     */
    fun moveFileToAttachmentDirectory(node: Node, file: File, image: Image): File {
        val target = copyFileToAttachmentDirectory(node, file, image)
        file.delete()
        return target
    }

    /**
     * Copies an image file into the image's directory; the source stays.
     */
    fun copyFileToAttachmentDirectory(node: Node, file: File, image: Image): File =
        file.copyTo(getFileWithName(node, image.id, image.fileName ?: file.name), overwrite = true)
}
