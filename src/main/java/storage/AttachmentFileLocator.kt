package storage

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
}
