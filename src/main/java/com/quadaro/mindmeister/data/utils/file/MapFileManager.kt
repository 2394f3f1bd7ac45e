/*
 * Copies content behind URIs into per-map, per-item directories in local storage and reports each
 * stored file as a LocalFile with its size and attachment type. saveImage and saveAttachment both
 * go through saveContentToFile, which looks up the node for its map id, resolves a target file,
 * checks the 200 MB limit and copies the content, compressing it for images. Reads and deletes
 * rebuild the same path through resolveFile from map id, item id and name. Most work switches to
 * Dispatchers.IO, but saveStreamAsAttachment and getFileUri run on the caller's thread.
 */
package com.quadaro.mindmeister.data.utils.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.DocumentsContract
import androidx.core.content.FileProvider
import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import com.quadaro.meisterkit.attachment.FileType
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.dao.NodeEntityDao
import com.quadaro.mindmeister.utils.FileLimitExceededException
import imaging.compress
import imaging.writeTo
import app.support.UriFileCopier
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapFileManager(
    private val context: Context,
    private val nodeEntityDao: NodeEntityDao,
    private val fileHelper: UriFileCopier
) {

    companion object {}

    /**
     * @return path path of the saved image
     */
    suspend fun saveImage(uri: String, node: NodeEntity, imageId: Long): Pair<String, ImageSize> = withContext(Dispatchers.IO) {
        Log.debug { "Saving a new image $uri" }
        // Images are stored under the IMAGES directory, keyed by the node's map id and imageId,
        // and are compressed while being copied.
        val localFile = saveContentToFile(
            uri,
            fileDirectory = FileDirectory.IMAGES,
            nodeId = node.localId,
            id = imageId
        )
        val bitmap: Bitmap = BitmapFactory.decodeFile(localFile.file.path)
            ?: throw IllegalArgumentException("Cannot decode image for uri $uri")
        // The size is for display: wide or tall images are scaled to a width of 300, while small
        // ones keep their own dimensions.
        Pair(localFile.file.absolutePath, scaledSize(bitmap))
    }

    private suspend fun saveContentToFile(
        uriString: String,
        fileDirectory: FileDirectory,
        nodeId: Long,
        id: Long
    ): LocalFile =
        withContext(Dispatchers.IO) {
            Log.debug { "Saving attachment uri=$uriString" }
            // A missing node makes requireNotNull throw IllegalArgumentException before anything
            // is copied.
            val node = findNode(nodeId)

            val uri = Uri.parse(uriString)

            // With no display name, a random UUID becomes the file name; it has no extension, so
            // the FileType below depends on the MIME type alone.
            val name = getDisplayName(uri) ?: UUID.randomUUID().toString()
            // resolveFile rejects names that escape the target directory, such as "../x".
            val file = resolveFile(fileDirectory, node.localMapId, id, name)

            copyUriToFile(uri, file, fileDirectory == FileDirectory.IMAGES)

            val mimeType = getMimeType(uri)
            LocalFile(
                size = getFileSize(uri) ?: file.length(),
                file = file,
                type = AttachmentType(
                    mimeType.orEmpty(),
                    FileType.fromExtensionOrMime(extension(name), mimeType)
                )
            ).also { Log.debug { "Attachment is saved $it" } }
        }

    private fun scaledSize(bitmap: Bitmap): ImageSize {
        // An image is kept as it is only when both sides are under 300, for example 200x150.
        if (bitmap.height < 300 && bitmap.width < 300) return ImageSize(bitmap.width, bitmap.height)

        val imageRatio = bitmap.height.toFloat() / bitmap.width.toFloat()

        val scaledWidth = 300
        // For example, 1200x800 gives a ratio of 0.666, so the result is 300x200.
        val scaledHeight = (scaledWidth * imageRatio).toInt()

        return ImageSize(scaledWidth, scaledHeight)
    }

    private fun copyUriToFile(uri: Uri, file: File, compress: Boolean) {
        // The size check runs before anything is written, so an oversized source leaves the target
        // untouched.
        if (isTooLarge(uri)) throw FileLimitExceededException()

        if (compress) {
            // The helper first copies the source into the attachments directory, then the
            // compressed result is written to the target file. If the helper returns null, nothing
            // is written and no error is raised.
            fileHelper.copyUriToFile(context, uri, FileDirectories.getAttachmentsDir())
                ?.let {
                    it.compress(1000).writeTo(file) // Compress image
                }
            return
        }

        // Non-image content is streamed byte for byte, and use closes both streams.
        val inputStream: InputStream =
            context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("Cannot open stream for uri $uri")

        inputStream.use { input ->
            BufferedOutputStream(FileOutputStream(file.absolutePath))
                .use { output ->
                    input.copyTo(output)
                }
        }
    }

    suspend fun deleteAttachment(attachment: AttachmentEntity) = withContext(Dispatchers.IO) {
        Log.debug { "Deleting local attachment file $attachment" }
        // Returns whether File.delete succeeded; the path is rebuilt from the entity's map id, id
        // and name.
        getAttachmentFile(attachment).file.delete()
    }

    suspend fun getAttachmentFile(attachment: AttachmentEntity): LocalFile {
        return withContext(Dispatchers.IO) {
            attachmentFile(attachment)
        }
    }

    /**
     * Returns the part after the last dot of [name], or an empty string if there is none.
     */
    private fun extension(name: String): String {
        // For example, "report.tar.gz" gives "gz".
        return name.substringAfterLast('.', "")
    }

    private fun attachmentFile(attachment: AttachmentEntity): LocalFile =
        LocalFile(
            file = resolveFile(
                fileDirectory = FileDirectory.ATTACHMENTS,
                localMapId = attachment.localMapId,
                id = attachment.localId,
                name = attachment.name
            ),
            size = attachment.size,
            type = attachment.type
        )

    private fun resolveFile(fileDirectory: FileDirectory, localMapId: Long, id: Long, name: String?): File {
        // The directory depends on the kind of file, the map id and the item id.
        val dir = fileDirectory.directory(localMapId, id)

        if (name == null) {
            // With no name, the first listed entry is returned; an empty or unreadable directory
            // throws IllegalStateException.
            return dir.listFiles()?.firstOrNull() ?: throw IllegalStateException("File not found")
        }

        val file = File(dir, name)
        // The trailing separator prevents a sibling directory whose name starts with the same
        // characters from passing the prefix check. Canonical paths resolve ".." segments.
        val dirPath = dir.canonicalPath + File.separator
        if (!file.canonicalPath.startsWith(dirPath)) {
            throw IllegalArgumentException("Invalid file name $name")
        }

        return file
    }

    private suspend fun findNode(nodeId: Long): NodeEntity =
        requireNotNull(nodeEntityDao.findWithLocalId(nodeId))

    suspend fun getImageFile(nodeId: Long, imageId: Long): LocalFile {
        return withContext(Dispatchers.IO) {
            val node = findNode(nodeId)

            val resolved = resolveFile(FileDirectory.IMAGES, node.localMapId, imageId, null)
            LocalFile(
                resolved.length(),
                resolved,
                AttachmentType("image/*", FileType.IMAGE)
            )
        }
    }

    private fun getMimeType(uri: Uri): String? =
        context.contentResolver.getType(uri)

    private fun getDisplayName(uri: Uri): String? {
        context.contentResolver.query(uri, null, null, null, null)?.use {
            val nameIndex: Int = it.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
            // Returns null when the provider has no display-name column or returns no rows.
            if (nameIndex < 0 || !it.moveToFirst()) return null
            return it.getString(nameIndex)
        }
        return null
    }

    private fun getFileSize(uri: Uri): Long? {
        // Returns null only when the query yields no cursor; otherwise it reads the size column of
        // the first row.
        context.contentResolver.query(uri, null, null, null, null)
            ?.use {
                val sizeColumnIndex = it.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE)
                it.moveToFirst()
                return it.getLong(sizeColumnIndex)
            }
        return null
    }

    fun getFileUri(file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".filepicker.fileprovider", file)

    // Limit is 200 megabytes
    private fun isTooLarge(uri: Uri): Boolean =
        (getFileSize(uri)?.toMegabytes() ?: 0L) > 200L

    /**
     * Copy the attachment into the attachments directory
     */
    suspend fun saveAttachment(uri: String, nodeId: Long, id: Long): LocalFile {
        // No separate IO switch is needed here because saveContentToFile already runs on
        // Dispatchers.IO.
        return saveContentToFile(uri, FileDirectory.ATTACHMENTS, nodeId, id)
    }

    fun saveStreamAsAttachment(stream: InputStream, attachment: AttachmentEntity): LocalFile {
        // The path comes from the entity's map id, id and name, and any existing file there is
        // overwritten.
        val localFile = attachmentFile(attachment)

        // Only the output stream is closed here; the caller stays responsible for closing the
        // input stream.
        BufferedOutputStream(FileOutputStream(localFile.file.absolutePath))
            .use { output ->
                stream.copyTo(output)
            }

        return localFile
    }
}
