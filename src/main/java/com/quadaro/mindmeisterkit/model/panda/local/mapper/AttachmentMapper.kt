/*
 * Copies an Attachment's remote fields into an AttachmentEntity tied to a local map row.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Attachment
import com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity

object AttachmentMapper {
    /**
     * A null localId is stored as 0.
     */
    fun entityFrom(localId: Long?, localMapId: Long, attachment: Attachment) = AttachmentEntity(
        localId ?: 0,
        localMapId,
        attachment.id,
        attachment.downloadUrl,
        attachment.name,
        attachment.contentType,
        attachment.size,
    )
}
