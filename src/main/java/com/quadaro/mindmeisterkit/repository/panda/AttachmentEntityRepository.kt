package com.quadaro.mindmeisterkit.repository.panda

import com.quadaro.mindmeisterkit.model.panda.local.AttachmentEntity
import kotlinx.coroutines.flow.Flow

/**
 * The attachments of the kit's panda maps, for the attachment list and the attachment screen.
 * AttachmentEntityRepositoryImpl is the one implementation.
 */
interface AttachmentEntityRepository {

    /** The attachment with this local id; null while no row has it. */
    fun observeAttachment(localId: Long): Flow<AttachmentEntity?>

    /** The attachments of the node with this local id. */
    fun getAttachments(localNodeId: Long): Flow<List<AttachmentEntity>>
}
