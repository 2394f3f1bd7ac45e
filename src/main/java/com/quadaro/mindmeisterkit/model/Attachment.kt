package com.quadaro.mindmeisterkit.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quadaro.mindmeisterkit.changes.data.AttachmentData
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import storage.AttachmentFileLocator

@Entity(
    indices = [
        Index(value = ["onlineID"]),
        Index(value = ["nodeID"])
    ]
)
class Attachment() : AutoIncrementable {
    /** The attachment's ID on the remote service.  */
    var onlineID: Long? = null

    /** The attachment's content type in the format type/subtype.  */
    var type: String? = null

    /** The size of the attachment in bytes.  */
    var size: Long = 0

    /** The url of the attachment.  */
    var url: String? = null

    /** The file name of the attachment.  */
    var fileName: String? = null

    /**
     * The date the attachment is created at.
     */
    var createdAt: Date = Date()


    /**
     * The node the attachment belongs to.
     */
    var nodeID: Long = 0

    var ownerID: Long = 0

    @PrimaryKey(autoGenerate = true)
    override var id: Long = 0
        set

    /**
     * Checks if two Attachments are the same by comparing their identifiers.
     *
     * @param other the other attachment
     * @return True if they are equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (javaClass != other.javaClass) {
            return false
        }
        val attachment = other as Attachment
        // Only id is compared, so two attachments that have not been inserted yet (both id 0) are
        // equal to each other.
        return id == attachment.id
    }

    override fun hashCode(): Int {
        // This stays consistent with equals because it depends only on id. An id of 0 hashes to
        // 31.
        return 31 + (if (id == 0L) 0 else id.hashCode())
    }

    fun file(node: Node): File? {
        return AttachmentFileLocator.getFile(node, id)
    }

    fun fileExists(node: Node): Boolean {
        val file = file(node)
        return file?.exists() ?: false
    }

    fun fileSize(node: Node): Long {
        val file = file(node)
        return file?.length() ?: 0L
    }

    fun fileWithFilename(node: Node): File? {
        val fileName = this.fileName
        return if (fileName == null) null else AttachmentFileLocator.getFileWithName(node, id, fileName)
    }

    companion object {
        /**
         * Create an attachment from data as given by the server API.
         */
        @JvmStatic
        fun create(node: Node, attachmentData: AttachmentData): Attachment {
            val attachment = Attachment()
            attachment.onlineID = attachmentData.id
            attachment.fileName = attachmentData.filename
            attachment.size = attachmentData.size
            attachment.type = attachmentData.contentType
            attachment.url = attachmentData.url
            // If createdAt is malformed, the default of the creation time is kept instead of
            // failing the whole import.
            try {
                attachment.createdAt = deserializeDate(attachmentData.createdAt)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            attachment.nodeID = node.id
            return attachment
        }

        @JvmStatic
        @Synchronized
        @Throws(ParseException::class)
        fun deserializeDate(date: String): Date {
            // The 'Z' is matched literally and the zone is fixed to GMT, so input is read as UTC.
            // Exactly three millisecond digits must be present, otherwise a ParseException is
            // thrown.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            return dateFormat.parse(date)
        }

        @JvmStatic
        @Synchronized
        fun serializeDate(date: Date): String {
            // Uses the same pattern and zone as deserializeDate, so output parses back with
            // millisecond precision.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            return dateFormat.format(date)
        }
    }
}
