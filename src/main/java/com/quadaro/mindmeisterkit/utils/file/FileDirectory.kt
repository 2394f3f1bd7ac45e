package com.quadaro.mindmeisterkit.utils.file

import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeister.data.utils.file.FileDirectories
import java.io.File

/**
 * Creates Directories for the storage of files associated with certain entities
 * and returns the File object, enforcing directory structure consistency
 *
 * @param directoryName string name of the directory in which to store the file
 */
internal enum class FileDirectory(private val directoryName: String) {
    IMAGES("images"),
    ATTACHMENTS("attachments");

    /**
     * Paths nest as filesDirectory/<directoryName>/<mapId>/<nodeId>/<entityId>, and each level is
     * created when missing. For example, IMAGES with map 7, node 3 and entity 9 gives
     * images/7/3/9.
     */
    fun directory(mapId: Long, nodeId: Long, entityId: Long): File =
        File(directory(mapId, nodeId), entityId.toString()).also { directory ->
            if (!directory.exists()) {
                directory.mkdirs()
            }
        }

    fun directory(mapId: Long, nodeId: Long): File =
        File(directory(mapId), nodeId.toString()).also { nodeDirectory ->
            if (!nodeDirectory.exists()) {
                nodeDirectory.mkdirs()
            }
        }

    fun directory(mapId: Long): File =
        File(directory(), mapId.toString()).also { mapDirectory ->
            if (!mapDirectory.exists()) {
                mapDirectory.mkdirs()
            }
        }

    /**
     * Every overload ends here, so every directory hangs under FileDirectories.getFilesDir().
     */
    fun directory(): File =
        File(FileDirectories.getFilesDir(), directoryName).also { directory ->
            if (!directory.exists()) {
                directory.mkdirs()
            }
        }

    fun directory(node: Node, entityId: Long): File =
        directory(node.mapID, node.id, entityId)

    fun directory(node: Node): File =
        directory(node.mapID, node.id)

    companion object
}
