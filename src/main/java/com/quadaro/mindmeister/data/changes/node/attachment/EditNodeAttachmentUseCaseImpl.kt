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

/**
 * Records attachment and link edits as changes on the owning node's map. File attachments use
 * Change.Entity.Attachment and links use Change.Entity.Link.
 */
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
    private suspend fun getNode(nodeId: NodeLocalId): NodeEntity = nodeRepository.getByLocalId(nodeId)

    override suspend fun add(nodeId: NodeLocalId, uri: String) {
        val node = getNode(nodeId)
        // The local id is taken before prepareUpload so the prepared file and the change data
        // share the same id.
        val localId = localIdGenerator.get()
        val file = attachmentRepository.prepareUpload(node, uri, localId)
        // The refreshed profile id is used both as the owner of the new attachment and as the
        // author of the change.
        val userId = userProfileRepository.refreshUserProfile().id

        // remoteId and url start as null, so the new attachment is known only by its local id.
        val data = NodeAttachmentData(
            remoteId = null,
            localId = localId,
            type = file.type,
            name = file.fileName,
            size = file.size,
            url = null,
            ownerId = userId
        )

        val change = AddChange<AttachmentData>(
            nodeLocalId = node.localId,
            entity = Change.Entity.Attachment,
            changedBy = userId,
            newData = data
        )
        addChange(node.localMapId, change)
    }

    override suspend fun delete(attachmentId: AttachmentLocalId, sideEffects: List<ChangeEntity>) {
        // The destructuring order is the node attachment, then the attachment, then the node.
        val (nodeAttachment, attachment, node) = attachmentRepository.findNodeAttachment(attachmentId)

        Log.logLazy { deletingAttachmentMessage(attachment) }

        val userId = userProfileRepository.refreshUserProfile().id

        // If a link has no url or a file attachment has no owner, checkNotNull throws
        // IllegalStateException before any change is added.
        val change = when (attachment.type.fileType) {
            FileType.LINK -> {
                val deleteLinkData = NodeLinkData(
                    linkId = attachment.localId,
                    remoteId = nodeAttachment.remoteId,
                    url = checkNotNull(attachment.url) { "Url cannot be null" },
                    name = attachment.name
                )

                DeleteChange<AttachmentData>(
                    nodeLocalId = node.localId,
                    entity = Change.Entity.Link,
                    changedBy = userId,
                    oldData = deleteLinkData
                )
            }
            else -> {
                val attachmentData = NodeAttachmentData(
                    remoteId = nodeAttachment.remoteId,
                    localId = attachment.localId,
                    type = attachment.type,
                    name = attachment.name,
                    size = attachment.size,
                    url = attachment.url,
                    ownerId = checkNotNull(attachment.ownerId) { "Attachment must have an owner" }
                )

                DeleteChange<AttachmentData>(
                    nodeLocalId = node.localId,
                    entity = Change.Entity.Attachment,
                    changedBy = userId,
                    oldData = attachmentData
                )
            }
        }

        // Unlike add, this passes the remote id and the caller's side effects along with the
        // change.
        addChange(node.localMapId, change, nodeAttachment.remoteId, sideEffects)
    }

    /**
     * Each attachment is deleted on its own, and every call gets the same sideEffects list. A node
     * with no attachments adds no changes.
     */
    override suspend fun deleteAllFor(nodeId: NodeLocalId, sideEffects: List<ChangeEntity>) {
        val attachments = nodeRepository.getNodeEntities(nodeId).attachments
        for (attachment in attachments) {
            delete(attachment.localId, sideEffects)
        }
    }

    override suspend fun add(nodeId: NodeLocalId, link: URL) {
        val node = getNode(nodeId)
        val nodeLocalId = node.localId
        val linkId = localIdGenerator.get()
        val newData = NodeLinkData(
            linkId = linkId,
            remoteId = null,
            url = link,
            name = attachmentRepository.resolveLocalPath(link) ?: link.toString()
        )
        val userId = userProfileRepository.refreshUserProfile().id

        val change = AddChange<AttachmentData>(
            nodeLocalId = nodeLocalId,
            entity = Change.Entity.Link,
            changedBy = userId,
            newData = newData
        )

        addChange(node.localMapId, change)
    }

}

private fun deletingAttachmentMessage(entity: AttachmentEntity): String = "Deleting attachment $entity"
