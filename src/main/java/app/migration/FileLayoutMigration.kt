/*
 * Moves each plain file found two directory levels below the images and attachments directories
 * into a new subfolder named after its name without extension.
 */
package app.migration

import app.migrator.Migration
import com.quadaro.mindmeister.data.utils.file.FileDirectory
import java.io.File

class FileLayoutMigration: Migration {

    override fun run() {
        listOf(
            FileDirectory.IMAGES.directory(),
            FileDirectory.ATTACHMENTS.directory()
        )
            .flatMap { it.listFiles()?.toList() ?: emptyList() }
            .filter { it.isDirectory }
            .toSet()
            .flatMap { it.listFiles()?.toList() ?: emptyList() }
            .filter { it.isDirectory }
            .flatMap { it.listFiles()?.toList() ?: emptyList() }
            .filter { !it.isDirectory && it.exists() }
            .forEach { old ->
                val dirName = old.nameWithoutExtension
                val fileName = old.name
                // For example, images/a/b/photo.png becomes images/a/b/photo/photo.png.
                val new = File(File(old.parentFile, dirName), fileName)

                // Copy the file to a temporary location, delete the original, copy it to the nested location, then delete the temp
                val temp = File(old.parent, "${fileName}_temp")
                // The temp copy lets the original be deleted before the new folder exists, which
                // matters when a file has no extension and the folder takes its exact path.
                old.copyTo(temp, overwrite = true)
                old.delete()
                temp.copyTo(new, overwrite = true)
                temp.delete()
            }
    }

    override fun isDone(): Boolean = false
}
