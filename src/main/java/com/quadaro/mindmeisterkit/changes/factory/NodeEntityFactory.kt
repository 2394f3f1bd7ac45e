/*
 * Converts between one node's local attachment records and their transfer data, and stores new
 * attachments. Building data from an attachment only reads fields. Attachments built from data or
 * from a file are tied to the factory's node, inserted through the database, and returned carrying
 * the id that the insert gives back.
 */
package com.quadaro.mindmeisterkit.changes.factory

import com.quadaro.mindmeisterkit.changes.data.AttachmentData
import com.quadaro.mindmeisterkit.changes.data.ImageData
import com.quadaro.mindmeisterkit.database.Database
import com.quadaro.mindmeisterkit.model.Attachment
import com.quadaro.mindmeisterkit.model.Image
import com.quadaro.mindmeisterkit.model.Node
import com.quadaro.mindmeisterkit.model.extensions.fetchMap
import com.quadaro.mindmeisterkit.model.extensions.fetchOwner
import com.quadaro.mindmeisterkit.utils.file.AssetFileReader

import java.io.File
import java.text.ParseException
import java.util.Date

class NodeEntityFactory(
    val node: Node,
    val database: Database,
    private val fileUtils: AssetFileReader = AssetFileReader.default()
) {
    fun createAttachmentDataFromAttachment(attachment: Attachment): AttachmentData? {
        val fileName = attachment.fileName
        // An attachment without a file name yields no data.
        fileName ?: return null
        val createdAt = Attachment.serializeDate(attachment.createdAt)
        val fileExtension = fileUtils.getFileExtension(fileName)
        val contentType = fileUtils.getMimeType(fileExtension)
        return AttachmentData(
            attachment.onlineID ?: attachment.id,
            fileName,
            attachment.size,
            attachment.url ?: "",
            attachment.ownerID,
            createdAt,
            contentType ?: "*/*",
            null,
            attachment.id
        )
    }

    @Throws(ParseException::class)
    fun createAttachmentFromAttachmentData(attachmentData: AttachmentData): Attachment {
        val attachment = Attachment()
        with(attachment) {
            onlineID = attachmentData.id
            fileName = attachmentData.filename
            size = attachmentData.size
            type = attachmentData.contentType
            url = attachmentData.url
            createdAt = Attachment.deserializeDate(attachmentData.createdAt)
            ownerID = attachmentData.owner
            nodeID = node.id
        }
        // The insert result replaces the id, so the caller gets the attachment with its new local
        // id.
        attachment.id = database.attachmentRepository.insert(attachment)
        return attachment
    }

    fun createAttachmentFromFile(fileName: String, file: File): Attachment {
        val attachment = Attachment()
        attachment.fileName = fileName
        attachment.createdAt = Date(file.lastModified())
        attachment.url = file.absolutePath
        attachment.size = file.length()
        // Detects the type from the file first and falls back to guessing it from the given name.
        attachment.type = fileUtils.getFileMimeType(file) ?: fileUtils.getMimeTypeForName(fileName)
        attachment.nodeID = node.id
        // The owner stays unset when the node's map has no owner.
        node.fetchMap().fetchOwner()?.also {
            attachment.ownerID = it.onlineID
        }
        attachment.id = database.attachmentRepository.insert(attachment)
        return attachment
    }

    fun createImageDataFromImage(image: Image): ImageData {
        return ImageData.initWithModel(image)
    }
}
