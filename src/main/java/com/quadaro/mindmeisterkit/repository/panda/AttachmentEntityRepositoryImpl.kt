/*
 * Serves the attachment list and screen by passing each observation straight to the attachment DAO
 * and returning its flow unchanged; nothing is cached or mapped here.
 */
package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity
import com.quadaro.mindmeisterkit.model.panda.local.dao.AttachmentEntityDao
import kotlinx.coroutines.flow.Flow

internal class AttachmentEntityRepositoryImpl(
    private val dao: AttachmentEntityDao,
) : AttachmentEntityRepository {

    override fun observeAttachment(localId: Long): Flow<AttachmentEntity?> = dao.observeWithLocalId(localId)

    override fun getAttachments(localNodeId: Long): Flow<List<AttachmentEntity>> = dao.observeWithLocalNodeId(localNodeId)
}
