/*
 * Maps each kind of stored file to a nested folder layout of kind, map id, node id and entity id
 * under the app's files directory. Each overload gets its parent folder by calling the next
 * shallower overload, so the parent folders are created first. Each folder is made only when it
 * does not yet exist. The Node overloads take the map and node ids from the node.
 */
package com.quadaro.mindmeisterkit.utils.node

import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeister.data.utils.file.FileDirectories
import java.io.File

enum class FileDirectory(private val directoryName: String) {
    IMAGES("images"),
    ATTACHMENTS("attachments");

    fun directory(node: Node, entityId: Long): File = directory(node.mapID, node.id, entityId)
    /**
     * For example, IMAGES with map 5, node 7 and entity 9 resolves to the folder images/5/7/9
     * under the files directory.
     */
    fun directory(mapId: Long, nodeId: Long, entityId: Long): File {
        val file = File(directory(mapId, nodeId), entityId.toString())
        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }

    fun directory(node: Node): File = directory(node.mapID, node.id)
    fun directory(mapId: Long, nodeId: Long): File {
        val file = File(directory(mapId), nodeId.toString())
        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }

    fun directory(mapId: Long): File {
        val file = File(directory(), mapId.toString())
        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }

    // Top-level folder for this kind of file inside the app's base storage directory.
    fun directory(): File {
        val file = File(FileDirectories.getFilesDir(), directoryName)
        if (!file.exists()) {
            file.mkdirs()
        }

        return file
    }
}
