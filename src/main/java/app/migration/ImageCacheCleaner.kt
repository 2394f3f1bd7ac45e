package app.migration

import app.migrator.Migration
import com.quadaro.mindmeister.data.utils.file.FileDirectories
import com.quadaro.mindmeister.data.utils.file.FileDirectory
import java.io.File

/**
 * Removes stored images, image attachments and the image cache.
 */
class ImageCacheCleaner: Migration {
    override fun isDone(): Boolean = done

    override fun run() {
        // Remove all old images from file system
        FileDirectory.IMAGES.directory().deleteRecursively()

        deleteAttachments()

        // Remove all files of the old image cache, which kept them directly in the files directory
        FileDirectories.getFilesDir().listFiles()?.forEach { it.delete() }
    }

    private var done = false

    private fun deleteAttachments() {
        deleteContents(FileDirectory.ATTACHMENTS.directory())
    }

    private fun deleteContents(directory: File) {
        // The filter recurses into each subdirectory first, so images at any depth go. Only
        // entries with an image extension are returned for deletion.
        directory.listFiles { file ->
            if (file.isDirectory) deleteContents(file)
            file.isImageFile()
        }?.forEach { it.delete() }
    }

    /** Only image files are removed; other attachments stay */
    private fun File.isImageFile(): Boolean {
        val imageExtensions = listOf("jpg", "png", "jpeg", "svg")
        // Case-sensitive: "x.JPG" is kept.
        return imageExtensions.contains(extension)
    }
}
