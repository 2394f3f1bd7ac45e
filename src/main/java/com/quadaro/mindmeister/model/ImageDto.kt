/*
 * Builds an image description from a mind map node: it copies the image's size and remote
 * identifiers, and resolves where the attachment is stored on disk.
 */
package com.quadaro.mindmeister.model

import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchImage
import java.io.File
import storage.AttachmentFileLocator

data class ImageDto(val height: Int, val width:Int,
                    val filename: String,
                    val remoteFileUrl: String,
                    val remoteFileId: String,
                    val localFile: File) {
    companion object {
        fun fromNode(node: Node): ImageDto? {
           return node.fetchImage()?.let {
               // Missing file names, URLs and file IDs become empty strings. The file lookup by id
               // falls back to a lookup by id and filename.
               ImageDto(it.height, it.width, it.fileName ?: "", it.url
                       ?: "", it.fileID ?: "",
                       AttachmentFileLocator.getFile(node, it.id)
                               ?: AttachmentFileLocator.getFileWithName(node, it.id, it.fileName ?: ""))
            }
        }
    }

}
