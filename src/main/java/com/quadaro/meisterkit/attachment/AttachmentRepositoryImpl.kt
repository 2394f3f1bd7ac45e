/*
 * Keeps an Android context and an attachment service, and lazily resolves an "attachments" folder
 * inside the app's internal files directory.
 */
package com.quadaro.meisterkit.attachment

import android.content.Context
import java.io.File

class AttachmentRepositoryImpl(
    private val context: Context,
    private val attachmentService: AttachmentService,
) {
    private val directory: File by lazy {
        File(context.filesDir, "attachments")
    }


}
