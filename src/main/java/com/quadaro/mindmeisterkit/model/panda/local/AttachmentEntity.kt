/*
 * Describes one locally stored attachment tied to a map by localMapId, with remoteId null by
 * default.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.model.panda.local.dao.Insertable
import java.net.URL

data class AttachmentEntity(
    override val localId: Long = 0,
    val localMapId: Long = 0,
    val remoteId: Long? = null,
    val downloadUrl: URL? = null,
    val name: String = "",
    val contentType: String = "text/plain",
    val size: Long = 0
) : Insertable<AttachmentEntity> {

    /**
     * Returns a copy differing only in localId, leaving the original unchanged.
     */
    override fun copyWithLocalId(localId: Long): AttachmentEntity = copy(localId = localId)
}
