/*
 * Turns requests to attach a file, attach a link, or remove attachments from a node into AddChange
 * or DeleteChange records, and hands each one to the inherited addChange for the node's map. Each
 * operation first resolves the node or attachment through the repositories, then reads the current
 * user id from refreshUserProfile, and only then builds the change. Adding a file lets
 * attachmentRepository prepare the upload under a freshly generated local id. Deleting chooses
 * between link and attachment data from the stored file type. deleteAllFor repeats delete for
 * every attachment of a node and shares one side-effects list across those calls.
 */
package com.quadaro.mindmeister.data.changes.node.attachment

import com.quadaro.meisterkit.attachment.FileType
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.AttachmentEntity
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository
import com.quadaro.mindmeister.data.utils.LongSource
import logging.logLazy
import java.net.URL

internal class EditNodeAttachmentUseCaseImpl(
    private val attachmentRepository: AttachmentRepository,
    private val nodeRepository: NodeRepository,
    changeRepository: RevisionRepository,
    private val userProfileRepository: UserProfileRepository,
    private val localIdGenerator: LongSource
) : EditChangeUseCase(changeRepository), EditNodeAttachmentUseCase {

    /**
     * Wrapper to get node locally
     */
    private suspend fun getNode(nodeId: Long): NodeEntity = nodeRepository.getByLocalId(nodeId)

    /**
     * The node is fetched first because prepareUpload needs it. The same generated localId goes to
     * prepareUpload and into attachmentId, so the prepared file and the recorded change refer to
     * one id.
     */
    override suspend fun add(nodeId: Long, uri: String) {
        val node = getNode(nodeId)
        val localId = localIdGenerator.get()
        val file = attachmentRepository.prepareUpload(node, uri, localId)
        val userId = userProfileRepository.refreshUserProfile().id

        // nodeAttachmentId and apiDownloadUrl are left null here, whereas delete fills them from
        // nodeAttachment.remoteId and attachment.url.
        val data = NodeAttachmentData(
            nodeAttachmentId = null,
            attachmentId = localId,
            contentType = file.type,
            name = file.fileName,
            size = file.size,
            apiDownloadUrl = null,
            ownerId = userId
        )

        val change = AddChange<AttachmentData>(
            nodeId = node.localId,
            entity = Change.Entity.Attachment,
            userId = userId,
            newData = data
        )
        addChange(node.localMapId, change)
    }

    /**
     * The destructured triple gives the node-attachment link (for its remoteId), the attachment
     * itself (for its data) and the owning node (for the ids passed to addChange).
     */
    override suspend fun delete(attachmentId: Long, sideEffects: MutableList<ChangeEntity>?) {
        val (nodeAttachment, attachment, node) = attachmentRepository.findNodeAttachment(attachmentId)

        Log.logLazy { deletingAttachmentMessage(attachment) }

        val userId = userProfileRepository.refreshUserProfile().id

        // A LINK file type becomes NodeLinkData under the Link entity and needs a non-null url.
        // Any other type becomes NodeAttachmentData under the Attachment entity and needs a
        // non-null ownerId. checkNotNull throws IllegalStateException with the given message when
        // either one is missing.
        val change = when (attachment.type.fileType) {
            FileType.LINK -> {
                val deleteLinkData = NodeLinkData(
                    attachmentId = attachment.localId,
                    nodeAttachmentId = nodeAttachment.remoteId,
                    downloadUrl = checkNotNull(attachment.url) { "Url cannot be null" },
                    name = attachment.name
                )

                DeleteChange<AttachmentData>(
                    nodeId = node.localId,
                    entity = Change.Entity.Link,
                    userId = userId,
                    oldData = deleteLinkData
                )
            }
            else -> {
                val attachmentData = NodeAttachmentData(
                    nodeAttachmentId = nodeAttachment.remoteId,
                    attachmentId = attachment.localId,
                    contentType = attachment.type,
                    name = attachment.name,
                    size = attachment.size,
                    apiDownloadUrl = attachment.url,
                    ownerId = checkNotNull(attachment.ownerId) { "Attachment must have an owner" }
                )

                DeleteChange<AttachmentData>(
                    nodeId = node.localId,
                    entity = Change.Entity.Attachment,
                    userId = userId,
                    oldData = attachmentData
                )
            }
        }

        // Unlike both add methods, the node attachment's remoteId and the caller's sideEffects
        // list are also passed to addChange.
        addChange(node.localMapId, change, nodeAttachment.remoteId, sideEffects)
    }

    override suspend fun deleteAllFor(nodeId: Long, sideEffects: MutableList<ChangeEntity>) {
        // A missing node entity or a null attachments list yields an empty list, so nothing is
        // deleted.
        val attachments = nodeRepository.getNodeEntities(nodeId)?.attachments.orEmpty()
        for (attachment in attachments) {
            delete(attachment.localId, sideEffects)
        }
    }

    /**
     * The link gets its own generated id as attachmentId. It has no nodeAttachmentId yet, matching
     * the file variant of add.
     */
    override suspend fun add(nodeId: Long, link: URL) {
        val node = getNode(nodeId)
        val nodeLocalId = node.localId
        val linkId = localIdGenerator.get()
        val newData = NodeLinkData(
            attachmentId = linkId,
            nodeAttachmentId = null,
            downloadUrl = link,
            name = attachmentRepository.resolveLocalPath(link) ?: link.toString()
        )
        val userId = userProfileRepository.refreshUserProfile().id

        val change = AddChange<AttachmentData>(
            nodeId = nodeLocalId,
            entity = Change.Entity.Link,
            userId = userId,
            newData = newData
        )

        addChange(node.localMapId, change)
    }

}

private fun deletingAttachmentMessage(entity: AttachmentEntity): String = "Deleting attachment $entity"
