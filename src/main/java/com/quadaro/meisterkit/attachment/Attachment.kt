package com.quadaro.meisterkit.attachment

/**
 * Attachment values shared by the app's data layers.
 */
object Attachment {
    /**
     * The content type of an attachment: the MIME string as it is stored and sent, and the
     * [FileType] read from it.
     */
    data class Type(val mimeType: String, val fileType: FileType) {
        fun asString(): String = mimeType
    }
}
