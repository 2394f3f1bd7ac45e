/*
 * Holds the attachment file read from an add-attachment reply, marked @Expose for Gson.
 */
package com.quadaro.mindmeisterkit.api.v1.responses

import com.google.gson.annotations.Expose
import com.quadaro.mindmeisterkit.changes.data.AttachmentData

data class FilesAddAttachmentResponse(
    @Expose
    val file: AttachmentData,
)
