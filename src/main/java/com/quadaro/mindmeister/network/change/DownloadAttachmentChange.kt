/*
 * Holds one attachment id, reports the DOWNLOAD_ATTACHMENT code from GlobalChange as a Long, and
 * turns that id into a DownloadAttachmentCommand when its command is requested.
 */
package com.quadaro.mindmeister.network.change

import com.quadaro.mindmeister.network.command.Command
import com.quadaro.mindmeister.network.command.DownloadAttachmentCommand
import com.quadaro.mindmeister.data.model.GlobalChange

data class DownloadAttachmentChange(val attachmentID: Long) : Change() {

    override fun _getChangeType() = GlobalChange.Type.DOWNLOAD_ATTACHMENT.value.toLong()

    override fun _getCommand(): Command {
        return DownloadAttachmentCommand(attachmentID)
    }
}
