/*
 * Holds one map attachment or link as stored locally, identified by a local id, with a nullable
 * remote id, URL and owner.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.meisterkit.attachment.Attachment.Type as AttachmentType
import com.quadaro.meisterkit.attachment.FileType
import com.quadaro.mindmeister.data.model.local.dao.Insertable
import java.net.URL

data class AttachmentEntity(
    override val localId: Long,
    val localMapId: Long,
    val remoteId: Long?,
    val name: String,
    val type: AttachmentType,
    val size: Long,
    val url: URL?,
    val ownerId: Long?
) : Insertable<AttachmentEntity> {
    /**
     * Construction throws IllegalStateException for a LINK type with a null URL; other types may
     * omit it.
     */
    init {
        // Links always need a URL
        if (isLink) checkNotNull(url)
    }

    val isLink: Boolean
        get() = type.fileType == FileType.LINK

    override fun copyWithLocalId(localId: Long): AttachmentEntity = copy(localId = localId)
}
