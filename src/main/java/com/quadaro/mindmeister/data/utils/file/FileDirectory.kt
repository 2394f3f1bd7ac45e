package com.quadaro.mindmeister.data.utils.file

import java.io.File

/**
 * The [FileDirectory] enumeration is used to create and store the logic to the folder structure aswell as fileNames
 * Each enum property represents a specific directory; subdirectories are created per map, node and entity.
 */
enum class FileDirectory(val directoryName: String) {
    IMAGES("images"),
    ATTACHMENTS("attachments");

    /**
     * Each overload nests in the shorter one, creating missing parents:
     * root/name/mapId/nodeId/entityId.
     */
    fun directory(mapId: Long, nodeId: Long, entityId: Long): File =
        File(directory(mapId, nodeId), entityId.toString()).apply { if (!exists()) this.mkdirs() }

    fun directory(mapId: Long, nodeId: Long): File =
        File(directory(mapId), nodeId.toString()).apply { if (!exists()) this.mkdirs() }

    fun directory(mapId: Long): File =
        File(directory(), mapId.toString()).apply { if (!exists()) this.mkdirs() }

    fun directory(): File = File(FileDirectories.getFilesDir(), directoryName).apply { if (!exists()) this.mkdirs() }

    companion object {
        /**
         * The map's own directory under images, which also holds its thumbnail.
         */
        fun getMapDirectory(mapId: Long): File = IMAGES.directory(mapId)

        fun thumbnailFile(mapId: Long): File {
            // For example, map 42 gives images/42/map_thumbnail_42, with no file extension.
            val fileName = "map_thumbnail_$mapId"
            return File(
                IMAGES.directory(mapId),
                fileName
            )
        }
    }
}
