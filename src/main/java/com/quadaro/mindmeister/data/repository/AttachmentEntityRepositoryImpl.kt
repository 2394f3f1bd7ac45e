/*
 * Keeps attachment records and their links to nodes in local storage in step with the server.
 * Server responses and add changes are turned into attachment entities by the factory, stored
 * through the attachment DAO, and tied to a node by a separate node-attachment row. Before a
 * pending attachment add change is sent, replaceChange uploads the file when the attachment has
 * neither a remote id nor a url. It then stores the server's metadata, removes the local copy and
 * stamps the change with the remote id. getAttachmentFile serves the local copy when it looks
 * complete and otherwise asks the web service for it.
 */
package com.quadaro.mindmeister.data.repository

import com.quadaro.mindmeister.api.v3.ApiV3Repository
import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.api.v3.model.attachments.UploadFileResponse
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentData
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.AttachmentResponse
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import com.quadaro.mindmeister.data.model.local.AttachmentEntityFactory
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeAttachment
import com.quadaro.mindmeister.data.model.local.NodeAttachmentEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.dao.AttachmentEntityDao
import com.quadaro.mindmeister.data.model.local.dao.NodeAttachmentEntityDao
import com.quadaro.mindmeister.data.utils.file.LocalFile
import com.quadaro.mindmeister.data.utils.file.MapFileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import java.net.URL
import kotlin.reflect.typeOf

class AttachmentEntityRepositoryImpl(
    private val attachmentDao: AttachmentEntityDao,
    private val nodeAttachmentDao: NodeAttachmentEntityDao,
    private val factory: AttachmentEntityFactory,
    private val mapFileManager: MapFileManager,
    private val webservice: ApiV3Repository,
) : AttachmentRepository {

    /**
     * A missing row is not returned as null; error throws IllegalStateException with the remote id
     * in its message.
     */
    override suspend fun findByRemoteId(remoteId: Long): AttachmentEntity =
        attachmentDao.findByRemote(remoteId) ?: error("Attachment with remote id $remoteId is not found")

    override suspend fun resolveLocalPath(url: URL): String? = webservice.resolveUrl(url)

    override suspend fun findNodeAttachment(localAttachmentId: Long): NodeAttachment =
        nodeAttachmentDao.getBy(localAttachmentId) ?: error("Node attachment $localAttachmentId connection is not found")

    /**
     * The attachment is written first because the node link needs the local id that insertOrUpdate
     * hands back.
     */
    override suspend fun saveAttachmentResponse(node: NodeEntity, attachmentResponse: AttachmentResponse) {
        val entity = factory.from(node, attachmentResponse)
        val attachment = attachmentDao.insertOrUpdate(entity)
        val nodeAttachment = NodeAttachmentEntity(
            localAttachmentId = attachment.localId,
            localNodeId = node.localId,
            remoteId = attachmentResponse.nodeAttachmentId
        )
        nodeAttachmentDao.insert(nodeAttachment)
    }

    override suspend fun findByLocalId(localId: Long): AttachmentEntity =
        attachmentDao.findByLocal(localId) ?: error("Attachment with local id $localId is not found")

    /**
     * Returns null when the change should go out unchanged, either because it is not an attachment
     * add or because it already carries a remote id; otherwise it returns a copy that carries the
     * attachment's remote id.
     */
    override suspend fun replaceChange(changeEntity: ChangeEntity): ChangeEntity? {
        return withContext(Dispatchers.IO) {
            val data = changeEntity.data
            // Only attachment add changes are handled here
            val change = if (typeOf<AddChange<NodeAttachmentData>>() == deductChangeType(data.entity, data.operation)) {
                changeEntity.data as AddChange<NodeAttachmentData>
            } else {
                null
            }
            if (change == null) return@withContext null
            Log.debug { "Checking if attachment is synced $change" }

            val attachmentId = change.newData.attachmentId
            val attachment = findByLocalId(attachmentId)
            // Either a remote id or a url counts as synced. With only a url, the copy below gets a
            // null remoteId.
            if (attachment.remoteId != null || attachment.url != null) {
                Log.debug { "Attachment is synced, skipping upload" }
                return@withContext if (changeEntity.remoteId != null) null
                else changeEntity.copy(remoteId = attachment.remoteId)
            }

            val uploadResponse = webservice.uploadDocument(attachment)
            // The cast throws ClassCastException if the upload response holds any file kind other
            // than Document.
            val document = uploadResponse.file as UploadFileResponse.Document
            val updatedAttachment = attachment.copy(
                remoteId = document.id,
                type = document.contentType,
                size = document.size,
                url = document.url,
            )
            // The record is rewritten with the server's id, content type, size and url before the
            // local file is removed, so the stored row already points at the remote copy.
            attachmentDao.insertOrUpdate(updatedAttachment)
            mapFileManager.deleteAttachment(attachment)
            changeEntity.copy(remoteId = updatedAttachment.remoteId)

        }
    }

    override suspend fun attachToNode(localAttachmentId: Long, localNodeId: Long) {
        nodeAttachmentDao.deleteBy(localAttachmentId, localNodeId)
    }

    override fun observeAttachment(localId: Long): Flow<AttachmentEntity> =
        attachmentDao.observeWithLocalId(localId).filterNotNull()

    override suspend fun saveAddChange(change: AddChange<AttachmentData>, changeEntity: ChangeEntity) {
        val attachmentId = change.newData.attachmentId
        val existing = attachmentDao.findByLocal(attachmentId)
        // A new entity is built from the change when none exists or the existing one is a link;
        // otherwise the stored attachment is reloaded by its local id and reused.
        val attachment = if (existing == null || existing.isLink) {
            val newAttachment = factory.from(change, changeEntity)
            attachmentDao.insertOrUpdate(newAttachment)
        } else {
            findByLocalId(attachmentId)
        }
        // A node link is inserted on both branches, using the node id and node-attachment id
        // carried by the change.
        nodeAttachmentDao.insert(
            NodeAttachmentEntity(
                localNodeId = change.nodeId,
                localAttachmentId = attachment.localId,
                remoteId = change.newData.nodeAttachmentId
            )
        )

    }

    override suspend fun prepareUpload(node: NodeEntity, uri: String, attachmentId: Long): LocalFile =
        mapFileManager.saveAttachment(uri, node.localId, attachmentId)

    override suspend fun getAttachmentFile(localId: Long): LocalFile = withContext(Dispatchers.IO) {
        val attachment = findByLocalId(localId)
        val attachmentFile = mapFileManager.getAttachmentFile(attachment)
        // The local copy is used only when it has content and its byte length equals the stored
        // size. For example, 2048 bytes on disk against a stored size of 4096 goes to the web
        // service instead.
        if (attachmentFile.hasContent && attachmentFile.file.length() == attachment.size) {
            attachmentFile
        } else {
            webservice.prepareAttachmentUpload(attachment)
        }
    }
}
