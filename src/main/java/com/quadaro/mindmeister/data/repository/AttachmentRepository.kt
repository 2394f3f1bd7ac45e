/*
 * Declares storage operations for attachments: lookups by local id, remote id or URL, a flow that
 * watches one attachment, and saving either a server response or an add change against its owner.
 * It also links an attachment to a node and yields LocalFile objects for uploading or reading.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.model.AttachmentResponse
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeAttachment
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.utils.file.LocalFile
import kotlinx.coroutines.flow.Flow
import java.net.URL

/**
 * Attachments are found by local or remote id; the id lookups throw when no attachment matches,
 * the other nullable lookups return null.
 */
interface AttachmentRepository {
    suspend fun findByRemoteId(remoteId: Long): AttachmentEntity
    suspend fun resolveLocalPath(url: URL): String?
    suspend fun findByLocalId(localId: Long): AttachmentEntity
    suspend fun findNodeAttachment(localAttachmentId: Long): NodeAttachment
    /**
     * Not a suspend function: it returns the Flow at once, and callers collect it to receive the
     * attachment.
     */
    fun observeAttachment(localId: Long): Flow<AttachmentEntity>
    suspend fun saveAttachmentResponse(node: NodeEntity, attachmentResponse: AttachmentResponse)
    suspend fun saveAddChange(change: AddChange<AttachmentData>, changeEntity: ChangeEntity)
    /**
     * Both sides are passed by local id, so the attachment and the node must already be stored
     * locally.
     */
    suspend fun attachToNode(localAttachmentId: Long, localNodeId: Long)
    suspend fun replaceChange(changeEntity: ChangeEntity): ChangeEntity?
    suspend fun prepareUpload(node: NodeEntity, uri: String, attachmentId: Long): LocalFile
    suspend fun getAttachmentFile(localId: Long): LocalFile
}
