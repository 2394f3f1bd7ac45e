/*
 * Removes leftover per-node files of a map. For each node the database holds for the map, it lists
 * the node's folder under the given FileDirectory and deletes any entry whose name is not in that
 * node's keep list. The attachment wrapper keeps the node's attachment ids, the image wrapper
 * keeps at most one image id, and deleted nodes keep nothing.
 */
package com.quadaro.mindmeisterkit.utils.map

import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.MindMap
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchAttachments
import com.quadaro.mindmeisterkit.model.extensions.fetchImage
import com.quadaro.mindmeisterkit.utils.file.FileDirectory
import java.io.File

internal fun MindMap.deleteRemnantAttachmentFiles(database: Database) {
    this.deleteRemnantFiles(database, FileDirectory.ATTACHMENTS) { node: Node ->
        if (node.isDeleted) {
            // An empty keep list clears every entry in a deleted node's folder.
            listOf()
        } else {
            node.fetchAttachments().map { it.id.toString() }
        }
    }
}

internal fun MindMap.deleteRemnantImageFiles(database: Database) {
    this.deleteRemnantFiles(database, FileDirectory.IMAGES) { node: Node ->
        if (node.isDeleted) {
            listOf()
        } else {
            node.fetchImage()?.let { listOf(it.id.toString()) } ?: listOf()
        }
    }
}

internal fun MindMap.deleteRemnantFiles(
    database: Database,
    fileDirectory: FileDirectory,
    entityDirectoriesToKeep: (Node) -> List<String>
) {
    // Nothing is cleaned up for maps with revision -1
    if (this.revision == -1L) {
        return
    }

    // Remove the entity directories of each node that are not to be kept
    val allNodes: List<Node> = database.nodeRepository.allByMapId(this.id)

    allNodes.forEach { node: Node ->
        val namesToKeep: List<String> = entityDirectoriesToKeep(node)
        // directory(node) creates the map and node folders when missing. A null listFiles result
        // skips the node.
        val files: Array<File>? = fileDirectory.directory(node).listFiles()

        // Matching ignores the extension, so "12.png" and folder "12" both survive when "12" is
        // kept.
        files?.filterNot { file -> namesToKeep.contains(file.nameWithoutExtension) }?.forEach { f: File ->
            f.deleteRecursively()
        }
    }
}
