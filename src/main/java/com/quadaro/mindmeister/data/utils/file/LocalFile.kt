/*
 * Wraps a disk file with a stored size and attachment type.
 */
package com.quadaro.mindmeister.data.utils.file

import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import java.io.File

data class LocalFile(
    val size: Long,
    val file: File,
    val type: AttachmentType
) {
    /**
     * Reads the file itself, not the stored size.
     */
    val hasContent: Boolean
        get() = file.exists() && file.length() > 0

    val fileName: String
        get() = file.name
}
