package com.quadaro.mindmeisterkit.repository

import com.quadaro.mindmeisterkit.model.Attachment

/** The file attachments on the nodes of the kit's classic maps. */
interface AttachmentRepository {

    fun findById(id: Long): Attachment?

    fun findByOnlineId(onlineId: Long): Attachment?

    /** Inserts the attachment; returns its local id. */
    fun insert(attachment: Attachment): Long

    /** Inserts or updates the attachment; returns its local id. */
    fun save(attachment: Attachment): Long

    fun delete(id: Long)
}
