package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.node.NodeData
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.changes.node.comment.NodeCommentData
import com.quadaro.mindmeister.data.changes.node.connection.ConnectionData
import com.quadaro.mindmeister.data.changes.theme.MapThemeData
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository

public class ChangeIdMapperImpl(
    private val nodeRepository: NodeEntityRepository,
    private val themeRepository: ThemeEntityRepository,
    private val nodeCommentRepository: NodeCommentEntityRepository,
    private val attachmentRepository: AttachmentEntityRepository,
    private val linkPreviewRepository: LinkPreviewEntityRepository,
) : ChangeIdMapper {
    /**
     * Changes come from remote, but the data inside them need to be stored and synced locally.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fromRemoteToLocalContext(changeEntity: ChangeEntity): ChangeEntity {
        // A change already in local context is returned as is; mapping it again would treat its
        // local IDs as remote IDs.
        if (changeEntity.hasLocalContext) return changeEntity
        Log.debug { "Start mapping remote IDs to local for ${changeEntity.entityType} change, $changeEntity" }
        // Only committed, not yet executed changes may be mapped; anything else fails the require
        // with IllegalArgumentException.
        require(changeEntity.isCommitted)
        require(!changeEntity.isExecuted)

        val change = changeEntity.data
        val mappedChange: Change<*> = when (change.entity) {
            // MapNodeData use remoteID, we need to map it into localID
            Change.Entity.Idea -> (change as Change<NodeData>).toLocalNodeIds()

            // NodeCommentData use remoteID, we need to map it into localID
            Change.Entity.Comment -> when (val commentChange = change as Change<NodeCommentData>) {
                is AddChange -> {
                    val nodeCommentData = commentChange.newData as NodeCommentData
                    commentChange.copy(newData = nodeCommentData.toLocalIds(commentChange.operation))
                }

                is EditChange -> {
                    val nodeCommentData = commentChange.newData as NodeCommentData
                    // Both old and new data are mapped, so either side can be applied locally.
                    val oldNodeCommentData = commentChange.oldData as NodeCommentData
                    commentChange.copy(
                        newData = nodeCommentData.toLocalIds(commentChange.operation),
                        oldData = oldNodeCommentData.toLocalIds(commentChange.operation),
                    )
                }

                is DeleteChange -> {
                    val nodeCommentData = commentChange.oldData as NodeCommentData
                    commentChange.copy(oldData = nodeCommentData.toLocalIds(commentChange.operation))
                }
            }

            // IdeaData store remoteID for theme, we need to map it into localID
            Change.Entity.Theme -> when (val themeChange = change as Change<MapThemeData>) {
                is AddChange -> {
                    val mapThemeData = themeChange.newData as MapThemeData
                    val theme = themeRepository.getThemeByRemoteId(mapThemeData.id)
                    themeChange.copy(newData = mapThemeData.copy(id = theme.localId))
                }

                is EditChange -> {
                    val mapThemeData = themeChange.newData as MapThemeData
                    val oldMapThemeData = themeChange.oldData as MapThemeData
                    // Old and new data may refer to different themes, so each is looked up
                    // separately.
                    val theme = themeRepository.getThemeByRemoteId(mapThemeData.id)
                    val oldTheme = themeRepository.getThemeByRemoteId(oldMapThemeData.id)
                    themeChange.copy(
                        newData = mapThemeData.copy(id = theme.localId),
                        oldData = oldMapThemeData.copy(id = oldTheme.localId),
                    )
                }

                is DeleteChange -> {
                    val mapThemeData = themeChange.oldData as MapThemeData
                    val theme = themeRepository.getThemeByRemoteId(mapThemeData.id)
                    themeChange.copy(oldData = mapThemeData.copy(id = theme.localId))
                }
            }

            // ConnectionData use remoteID (Child, Parent ID), we need to map it into localID
            Change.Entity.Connection -> (change as Change<ConnectionData>).toLocalIds()

            // AttachmentData, LinkData use remoteID (Id and NodeId), we need to map it into localID
            Change.Entity.Attachment, Change.Entity.Link -> when (val attachmentChange = change as Change<AttachmentData>) {
                is AddChange -> {
                    val attachmentData = attachmentChange.newData as AttachmentData
                    attachmentChange.copy(newData = attachmentData.toLocalIds(attachmentChange.operation))
                }

                is EditChange -> {
                    val attachmentData = attachmentChange.newData as AttachmentData
                    val oldAttachmentData = attachmentChange.oldData as AttachmentData
                    attachmentChange.copy(
                        newData = attachmentData.toLocalIds(attachmentChange.operation),
                        oldData = oldAttachmentData.toLocalIds(attachmentChange.operation),
                    )
                }

                is DeleteChange -> {
                    val attachmentData = attachmentChange.oldData as AttachmentData
                    attachmentChange.copy(oldData = attachmentData.toLocalIds(attachmentChange.operation))
                }
            }

            // This type of data use local ID
            Change.Entity.Image,
            Change.Entity.Style,
            Change.Entity.Note,
            Change.Entity.Video,
            Change.Entity.Task,
            -> change
        }
        // The node the change belongs to is mapped for every kind of change
        return changeEntity.copy(data = mappedChange).toLocalNodeId()
    }

    /**
     * Changes come from local, but need to be uploaded to remote with remote IDs
     */
    override suspend fun fromLocalToRemoteContext(changeEntity: ChangeEntity): ChangeEntity {
        return changeEntity
    }

    ////////////////
    // Node
    ////////////////

    private suspend fun Change<NodeData>.toLocalNodeIds(): Change<NodeData> = when (this) {
        is AddChange -> {
            // A parent or sibling that has no local node becomes null instead of failing the
            // mapping.
            val node = newData as MapNodeData
            val mappedNewData = newData.copy(
                parent = nodeRepository.getNodeByRemoteId(node.parent)?.localId,
                leftSibling = nodeRepository.getNodeByRemoteId(node.leftSibling)?.localId,
                rightSibling = nodeRepository.getNodeByRemoteId(node.rightSibling)?.localId,
            )
            copy(newData = mappedNewData)
        }

        is EditChange -> {
            val node = newData as MapNodeData
            val mappedNewData = newData.copy(
                parent = nodeRepository.getNodeByRemoteId(node.parent)?.localId,
                leftSibling = nodeRepository.getNodeByRemoteId(node.leftSibling)?.localId,
                rightSibling = nodeRepository.getNodeByRemoteId(node.rightSibling)?.localId,
            )
            copy(newData = mappedNewData)
        }

        is DeleteChange -> this
        else -> this
    }

    /**
     * Maps the owning node for every change, including the types that keep their data as is.
     */
    private suspend fun ChangeEntity.toLocalNodeId(): ChangeEntity {
        val mappedNodeId = nodeRepository.getNodeByRemoteId(cloudNodeId)?.localId
        // cloudNodeId is reset to -1 once mapped; nodeId is null when no local node has that
        // remote id.
        return copy(nodeId = mappedNodeId, cloudNodeId = -1)
    }

    ////////////////
    // Connection
    ////////////////

    private suspend fun Change<ConnectionData>.toLocalIds() = when (this) {
        is AddChange -> {
            // Unlike node parents and siblings, both ends of a connection must resolve; an unknown
            // node throws NullPointerException.
            val connectionData = newData as ConnectionData
            val mappedNewData = newData.copy(
                from = nodeRepository.getNodeByRemoteId(connectionData.from)!!.localId,
                to = nodeRepository.getNodeByRemoteId(connectionData.to)!!.localId,
            )
            copy(newData = mappedNewData)
        }

        is EditChange -> {
            val connectionData = newData as ConnectionData
            val mappedNewData = newData.copy(
                from = nodeRepository.getNodeByRemoteId(connectionData.from)!!.localId,
                to = nodeRepository.getNodeByRemoteId(connectionData.to)!!.localId,
            )
            copy(newData = mappedNewData)
        }

        is DeleteChange -> this
        else -> this
    }

    ////////////////
    // Comment
    ////////////////

    private suspend fun NodeCommentData.toLocalIds(operation: Change.Operation): NodeCommentData {
        // An added comment is not stored locally yet, so it has no local key.
        val commentId = if (operation == Change.Operation.Add) {
            null
        } else {
            nodeCommentRepository.getNodeCommentByRemoteId(id, false)?.nodeCommentKey
        }
        return copy(
            nodeKey = nodeRepository.getNodeByRemoteId(nodeKey, false)!!.localId,
            nodeCommentKey = if (commentId != null && commentId != 0L) commentId else null
        )
    }

    ////////////////
    // Attachment, Link
    ////////////////

    private suspend fun AttachmentData.toLocalIds(operation: Change.Operation): AttachmentData {
        // An added attachment is not stored locally yet, so there is nothing to look up.
        val attachment = if (operation == Change.Operation.Add) {
            null
        } else {
            attachmentRepository.getAttachmentByRemoteId(id, false)
        }

        // The preview is looked up by the remote attachment id, so this must run before the copy
        // below replaces id with the local one.
        val linkData = if (has_preview) {
            linkPreviewRepository.getLinkPreviewByRemoteId(id)
        } else {
            null
        }

        return copy(
            id = (attachment?.id ?: 0).takeIf { it != 0L },
            nodeKey = nodeRepository.getNodeByRemoteId(nodeKey, false)!!.localId,
            // Add the id of the link preview if it has one
            img = if (linkData != null) linkData.id else img
        )
    }
}
