/*
 * Rewrites the ids inside sync changes in both directions. fromLocalToRemoteContext turns the ids
 * of a stored local change into server ids before it is sent. fromRemoteToLocalContext turns a
 * committed, not yet executed server change into local ids before it is stored. Each direction
 * dispatches on the change's entity, casts the payload to the matching data type and rewrites
 * newData and oldData by change kind, then maps the change's own node id as a last step.
 * Local-to-remote lookups fall back to -1 or the local id when no remote id is known, while most
 * remote-to-local lookups use the repository result directly.
 */
package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.api.v3.adapter.UnsupportedChangeException
import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.DeleteChange
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.isLocal
import com.quadaro.mindmeister.data.changes.node.NodeData
import com.quadaro.mindmeister.data.changes.node.attachment.AttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentData
import com.quadaro.mindmeister.data.changes.node.attachment.NodeLinkData
import com.quadaro.mindmeister.data.changes.node.comment.NodeCommentData
import com.quadaro.mindmeister.data.changes.node.connection.ConnectionData
import com.quadaro.mindmeister.data.changes.theme.MapThemeData
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.repository.CommentRepository
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import com.quadaro.mindmeister.data.utils.LongSource
import kotlin.reflect.typeOf
import logging.d

// Maps the node, comment and other ids carried by changes between local and remote ids.
class ChangeIdMapperImpl(
    private val nodeRepository: NodeRepository,
    private val commentRepository: CommentRepository,
    private val themeRepository: ThemeEntityRepository,
    private val attachmentRepository: AttachmentRepository,
    private val localIdGenerator: LongSource,
    private val connectionEntityRepository: ConnectionRepository
) : ChangeIdMapper {

    /**
     * Convert a local change to use remote ids
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fromLocalToRemoteContext(changeEntity: ChangeEntity): Change<*> {
        // Every branch returns a copy of the change with its payload ids rewritten. The change's
        // node id is mapped once after the when, for every entity.
        Log.d { "Converting to remoteIds ${changeEntity.data}" }

        // The when is exhaustive over Change.Entity, so a new entity must be handled here. The
        // casts are unchecked: they rely on the entity tag matching the payload type.
        val change = when (changeEntity.data.entity) {
            Change.Entity.Idea -> {
                val change = changeEntity.data as Change<NodeData>
                // Only parent ids are rewritten here. The node id itself is handled by
                // toRemoteNodeId at the end.
                change.toRemoteNodeIds()
            }
            Change.Entity.Comment -> {
                when (val change = changeEntity.data as Change<NodeCommentData>) {
                    is AddChange -> {
                        // Add Change
                        val comment = change.newData
                        // toRemoteIds decides by the change's operation, not by its class. With
                        // operation Add the comment comes back unchanged; otherwise its id is
                        // looked up as a local comment id.
                        change.copy(newData = toRemoteIds(comment, change.operation))
                    }
                    is EditChange -> {
                        // Edit Change
                        val newComment = toRemoteIds(change.newData, change.operation)
                        // Both sides are mapped with the same operation, so an edit whose
                        // operation is Add leaves both comment ids as they are.
                        val oldComment = toRemoteIds(change.oldData, change.operation)
                        change.copy(newData = newComment, oldData = oldComment)
                    }
                    is DeleteChange -> {
                        // Delete Change
                        val oldComment = toRemoteIds(change.oldData, change.operation)
                        change.copy(oldData = oldComment)
                    }
                }
            }
            // Themes are mapped inline rather than through a helper, once for each data side the
            // change carries.
            Change.Entity.Theme -> {
                when (val change = changeEntity.data as Change<MapThemeData>) {
                    is AddChange -> {
                        val theme = change.newData
                        // When the theme has no remote id yet, the payload gets -1 instead.
                        // Example: local id 7 with remote id null is sent as -1, and with remote
                        // id 42 it is sent as 42.
                        val remoteId = themeRepository.getThemeByLocalId(theme.id).remoteId
                        change.copy(newData = theme.copy(id = remoteId ?: -1L))
                    }
                    is EditChange -> {
                        val newTheme = change.newData
                        val newRemoteId = themeRepository.getThemeByLocalId(newTheme.id).remoteId
                        val oldTheme = change.oldData
                        // Old and new themes are looked up separately, since an edit may switch
                        // from one theme to another.
                        val oldRemoteId = themeRepository.getThemeByLocalId(oldTheme.id).remoteId
                        change.copy(
                            newData = newTheme.copy(id = newRemoteId ?: -1L),
                            oldData = oldTheme.copy(id = oldRemoteId ?: -1L)
                        )
                    }
                    is DeleteChange -> {
                        val theme = change.oldData
                        val remoteId = themeRepository.getThemeByLocalId(theme.id).remoteId
                        change.copy(oldData = theme.copy(id = remoteId ?: -1L))
                    }
                }
            }
            Change.Entity.Connection -> {
                // The connection id and both end node ids are mapped by the toRemoteIds overload
                // for connections.
                toRemoteIds(changeEntity.data as Change<ConnectionData>)
            }
            Change.Entity.Attachment,
            Change.Entity.Link -> {
                (changeEntity.data as Change<AttachmentData>).toRemoteIds(changeEntity)
            }
            // These payloads are returned as is. Only the node id is mapped below.
            Change.Entity.Image,
            Change.Entity.Style,
            Change.Entity.Note,
            Change.Entity.Video,
            Change.Entity.Task -> {
                // Nothing to do
                changeEntity.data
            }
        }
        /** Add remote node id */
        return change.toRemoteNodeId()
    }

    /**
     * Changes come from remote, but the data inside them need to be stored and synced locally.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fromRemoteToLocalContext(changeEntity: ChangeEntity): ChangeEntity {
        // A change already in local context is returned untouched, so a second call does not map
        // ids that are already local.
        if (changeEntity.hasLocalContext) return changeEntity
        Log.debug { "Start mapping remote IDs to local for ${changeEntity.data.entity} change, $changeEntity" }
        // require throws IllegalArgumentException unless the change is committed and not yet
        // executed, so callers must map before executing.
        require(changeEntity.isCommitted)
        require(!changeEntity.isExecuted)

        val change = changeEntity.data
        // Each branch mirrors fromLocalToRemoteContext in reverse. Here no fallback value is
        // substituted: theme and node lookups use the repository result directly.
        val mappedChange: Change<*> = when (change.entity) {
            // MapNodeData use remoteID, we need to map it into localID
            Change.Entity.Idea -> toLocalNodeIds(change as Change<NodeData>)

            // NodeCommentData use remoteID, we need to map it into localID
            Change.Entity.Comment -> when (val commentChange = change as Change<NodeCommentData>) {
                is AddChange -> {
                    val nodeCommentData = commentChange.newData
                    // With an Add operation the comment id is kept. For other operations it is
                    // replaced by the local id of the comment found by its remote id.
                    commentChange.copy(newData = toLocalIds(nodeCommentData, commentChange.operation))
                }

                is EditChange -> {
                    val nodeCommentData = commentChange.newData
                    val oldNodeCommentData = commentChange.oldData
                    commentChange.copy(
                        newData = toLocalIds(nodeCommentData, commentChange.operation),
                        oldData = toLocalIds(oldNodeCommentData, commentChange.operation),
                    )
                }

                is DeleteChange -> {
                    val nodeCommentData = commentChange.oldData
                    commentChange.copy(oldData = toLocalIds(nodeCommentData, commentChange.operation))
                }
            }

            // IdeaData store remoteID for theme, we need to map it into localID
            Change.Entity.Theme -> when (val themeChange = change as Change<MapThemeData>) {
                is AddChange -> {
                    val mapThemeData = themeChange.newData
                    // getThemeByRemoteId has a non-null return type, because localId is read
                    // without a safe call.
                    val theme = themeRepository.getThemeByRemoteId(mapThemeData.id)
                    themeChange.copy(newData = mapThemeData.copy(id = theme.localId))
                }

                is EditChange -> {
                    val mapThemeData = themeChange.newData
                    val oldMapThemeData = themeChange.oldData
                    val theme = themeRepository.getThemeByRemoteId(mapThemeData.id)
                    // Old and new themes are resolved independently, so an edit between two
                    // different themes maps both ids.
                    val oldTheme = themeRepository.getThemeByRemoteId(oldMapThemeData.id)
                    themeChange.copy(
                        newData = mapThemeData.copy(id = theme.localId),
                        oldData = oldMapThemeData.copy(id = oldTheme.localId),
                    )
                }

                is DeleteChange -> {
                    val mapThemeData = themeChange.oldData
                    val theme = themeRepository.getThemeByRemoteId(mapThemeData.id)
                    themeChange.copy(oldData = mapThemeData.copy(id = theme.localId))
                }
            }

            // ConnectionData use remoteID (Child, Parent ID), we need to map it into localID
            Change.Entity.Connection -> (change as Change<ConnectionData>).toLocalIds()

            // AttachmentData, LinkData use remoteID (Id and NodeId), we need to map it into localID
            Change.Entity.Attachment, Change.Entity.Link -> when (val attachmentChange = change as Change<AttachmentData>) {
                is AddChange -> {
                    val attachmentData = attachmentChange.newData
                    // For attachments only Remove operations change the id. Add and Edit keep the
                    // payload as received.
                    attachmentChange.copy(newData = toLocalIds(attachmentData, attachmentChange.operation))
                }

                is EditChange -> {
                    val attachmentData = attachmentChange.newData
                    val oldAttachmentData = attachmentChange.oldData
                    attachmentChange.copy(
                        newData = toLocalIds(attachmentData, attachmentChange.operation),
                        oldData = toLocalIds(oldAttachmentData, attachmentChange.operation),
                    )
                }

                is DeleteChange -> {
                    val attachmentData = attachmentChange.oldData
                    attachmentChange.copy(oldData = toLocalIds(attachmentData, attachmentChange.operation))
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
     * Any exception from getByLocalId is turned into null, so getNodeRemoteId can fall back
     * instead of throwing.
     */
    private suspend fun getNodeByLocal(id: Long): NodeEntity? =
        kotlin
            .runCatching { nodeRepository.getByLocalId(id) }
            .fold(
                onSuccess = { it },
                onFailure = { null }
            )

    /**
     * Unlike getNodeByLocal this catches nothing, so a remote id without a stored node propagates
     * whatever getByRemoteId throws.
     */
    private suspend fun getNodeByRemote(id: Long): NodeEntity =
        nodeRepository.getByRemoteId(id)

    /**
     * Two fallbacks apply. A stored node without a remote id yields its local id, and an unknown
     * node yields the given id itself. Example: local 5 with remote 900 gives 900, local 5 with
     * remote null gives 5, and no node 5 gives 5.
     */
    private suspend fun getNodeRemoteId(localId: Long): Long =
        getNodeByLocal(localId)?.let { it.remoteId ?: it.localId } ?: localId


    /**
     * Add operations keep the comment id. Any other operation swaps the remote comment id for the
     * stored comment's local id.
     */
    private suspend fun toLocalIds(comment: NodeCommentData, operation: Change.Operation): NodeCommentData =
        if (operation == Change.Operation.Add) comment else
            comment.copy(nodeCommentId = commentRepository.findByRemoteId(comment.nodeCommentId).localId)

    /**
     * deductChangeType turns entity and operation into a KType compared with typeOf. Only the
     * node-add type takes the first branch; every other change has its node id looked up as a
     * remote node id.
     */
    private suspend fun ChangeEntity.toLocalNodeId() =
        when (deductChangeType(data.entity, data.operation)) {
            // A fresh id is taken only when the node id is positive and the change is either not
            // local or has no remoteId. Example: a remote add of node 314 with isLocal false gets
            // a new id from localIdGenerator and remoteId 314. A local change that already has a
            // remoteId is returned as is.
            typeOf<AddChange<NodeData>>() ->
                // A new node gets a fresh local id; its former id is kept as the remote id.
                if (data.nodeId > 0 && (!data.isLocal || remoteId == null)) copy(
                    data = data.updateNodeId(localIdGenerator.get()),
                    remoteId = data.nodeId
                ) else this
            else -> {
                // For other changes the node must already be stored under its remote id. Its local
                // id replaces the node id.
                copy(
                    data = data.updateNodeId(getNodeByRemote(data.nodeId).localId),
                )
            }
        }

    /**
     * Only parent ids are mapped here. A null parent id stays null, and an unknown parent lets
     * getNodeByRemote's failure propagate.
     */
    private suspend fun toLocalNodeIds(change: Change<NodeData>): Change<NodeData> {
        return when (change) {
            is AddChange -> {
                // The var plus let replaces the data only when a parent id is present.
                var newEntity = change.newData
                newEntity.parentId?.let {
                    newEntity = newEntity.copy(parentId = getNodeByRemote(it).localId)
                }
                change.copy(newData = newEntity)
            }
            is EditChange -> {
                var newEntity = change.newData
                newEntity.parentId?.let {
                    newEntity = newEntity.copy(parentId = getNodeByRemote(it).localId)
                }
                var oldEntity = change.oldData
                oldEntity.parentId?.let {
                    oldEntity = oldEntity.copy(parentId = getNodeByRemote(it).localId)
                }
                change.copy(newData = newEntity, oldData = oldEntity)
            }
            is DeleteChange -> {
                var oldEntity = change.oldData
                oldEntity.parentId?.let {
                    oldEntity = oldEntity.copy(parentId = getNodeByRemote(it).localId)
                }
                change.copy(oldData = oldEntity)
            }
        }
    }

//region Map comment ids
    private suspend fun toRemoteIds(
        comment: NodeCommentData,
        operation: Change.Operation,
    ): NodeCommentData {
        // An Add returns early, so only other operations look up the comment. A comment without a
        // remote id is sent with -1.
        val remoteCommentId: Long? = when (operation) {
            Change.Operation.Add -> return comment
            else -> (commentRepository.findByLocalId(comment.nodeCommentId)).remoteId
        }
        return comment.copy(nodeCommentId = remoteCommentId ?: -1L)
    }
//endregion

    private suspend fun Change<*>.toRemoteNodeId(): Change<*> {
        // getNodeRemoteId never throws and keeps unknown ids, so this step is safe to run for
        // every entity, including those with no payload mapping.
        val remoteNodeId = getNodeRemoteId(nodeId)
        return updateNodeId(remoteNodeId)
    }

    // Replaces the parent ids in the node data of the change with their remote ids.
    private suspend fun Change<NodeData>.toRemoteNodeIds(): Change<NodeData> = when (this) {
        is AddChange -> {
            // Without a parent id the data is kept; the copy in the else branch changes nothing.
            val data = newData
            val parentId = data.parentId
            if (parentId != null) {
                val parentRemoteId = getNodeRemoteId(parentId)
                copy(newData = data.copy(parentId = parentRemoteId))
            } else {
                copy(newData = data)
            }
        }
        is EditChange -> {
            // New and old parents are resolved separately, since an edit may move the node to
            // another parent.
            val data = newData
            val parentId = data.parentId
            val newParentData =
                if (parentId != null) data.copy(parentId = getNodeRemoteId(parentId)) else data

            val oldParentId = oldData.parentId
            val oldParentData =
                if (oldParentId != null) {
                    oldData.copy(parentId = getNodeRemoteId(oldParentId))
                } else {
                    oldData
                }
            copy(newData = newParentData, oldData = oldParentData)
        }
        is DeleteChange -> {
            val parentId = oldData.parentId
            if (parentId != null) {
                val parentRemoteId = getNodeRemoteId(parentId)
                copy(oldData = oldData.copy(parentId = parentRemoteId))
            } else {
                copy(oldData = oldData)
            }
        }
    }

    /**
     * Applies one transform to whichever of newData and oldData the change carries, passing the
     * change's operation each time.
     */
    private suspend inline fun <T : Change.Data> Change<T>.updateData(
        transform: suspend (T, Change.Operation) -> T
    ): Change<T> = when (this) {
        is AddChange -> copy(newData = transform(newData, operation))
        is EditChange -> copy(newData = transform(newData, operation), oldData = transform(oldData, operation))
        is DeleteChange -> copy(oldData = transform(oldData, operation))
    }

    // Maps the ids of a connection change (add, edit or delete) and of its two end nodes to local ids.
    private suspend fun Change<ConnectionData>.toLocalIds(): Change<ConnectionData> {
        // Each branch maps the connection id through a connection repository lookup, keeping the
        // given id when nothing is found. The to and from node ids are then resolved through
        // getNodeByRemote.
        return when (val change = this) {
            is AddChange -> {
                val newData = change.newData.copy(
                    id = connectionEntityRepository.findByLocalId(change.newData.id)?.localId ?: change.newData.id,
                    toId = getNodeByRemote(change.newData.toId).localId,
                    fromId = getNodeByRemote(change.newData.fromId).localId
                )

                change.copy(newData = newData)
            }
            is EditChange -> {
                // In an edit the old and new sides are mapped separately, so a connection whose
                // ends moved gets both pairs of node ids resolved.
                val newData = change.newData.copy(
                    id = connectionEntityRepository.findByOnlineId(change.newData.id)?.localId ?: change.newData.id,
                    toId = getNodeByRemote(change.newData.toId).localId,
                    fromId = getNodeByRemote(change.newData.fromId).localId
                )

                val oldData = change.oldData.copy(
                    id = connectionEntityRepository.findByOnlineId(change.oldData.id)?.localId ?: change.oldData.id,
                    toId = getNodeByRemote(change.oldData.toId).localId,
                    fromId = getNodeByRemote(change.oldData.fromId).localId
                )

                change.copy(newData = newData, oldData = oldData)
            }
            is DeleteChange -> {
                val oldData = change.oldData.copy(
                    id = connectionEntityRepository.findByOnlineId(change.oldData.id)?.localId ?: change.oldData.id,
                    toId = getNodeByRemote(change.oldData.toId).localId,
                    fromId = getNodeByRemote(change.oldData.fromId).localId
                )

                change.copy(oldData = oldData)
            }
        }
    }

    // Replaces the connection's local id and its node ids with the remote ones; unknown connections get -1.
    private suspend fun toRemoteIds(change: Change<ConnectionData>): Change<ConnectionData> = when (change) {
        is AddChange -> {
            val connection = change.newData

            // A connection with no stored record, or a record without a remote id, is sent with id
            // -1. The end nodes fall back as described for getNodeRemoteId.
            val connectionEntity = connectionEntityRepository.findByLocalId(connection.id)
            val connectionRemoteId = connectionEntity?.remoteId ?: -1L
            val toRemoteId = getNodeRemoteId(connection.toId)
            val fromRemoteId = getNodeRemoteId(connection.fromId)

            // The three values are passed positionally. Their order must match the order of
            // ConnectionData's first three constructor parameters.
            change.copy(
                newData = connection.copy(connectionRemoteId, toRemoteId, fromRemoteId)
            )
        }
        is EditChange -> {
            val editedConnection = change.newData

            // Old and new connections are looked up separately by local id, and each falls back to
            // -1.
            val newConnectionEntity = connectionEntityRepository.findByLocalId(editedConnection.id)
            val newConnectionRemoteId = newConnectionEntity?.remoteId ?: -1L
            val newToRemoteId = getNodeRemoteId(editedConnection.toId)
            val newFromRemoteId = getNodeRemoteId(editedConnection.fromId)

            val oldConnectionData = change.oldData

            val oldConnectionEntity = connectionEntityRepository.findByLocalId(oldConnectionData.id)
            val oldConnectionRemoteId = oldConnectionEntity?.remoteId ?: -1L
            val oldToRemoteId = getNodeRemoteId(oldConnectionData.toId)
            val oldFromRemoteId = getNodeRemoteId(oldConnectionData.fromId)

            change.copy(
                newData = editedConnection.copy(newConnectionRemoteId, newToRemoteId, newFromRemoteId),
                oldData = oldConnectionData.copy(oldConnectionRemoteId, oldToRemoteId, oldFromRemoteId)
            )
        }
        is DeleteChange -> {
            // The same positional copy as the Add branch is applied to the only side a delete
            // carries.
            val oldConnectionData = change.oldData
            val connectionEntity = connectionEntityRepository.findByLocalId(oldConnectionData.id)
            val connectionRemoteId = connectionEntity?.remoteId ?: -1L
            val toRemoteId = getNodeRemoteId(oldConnectionData.toId)
            val fromRemoteId = getNodeRemoteId(oldConnectionData.fromId)
            change.copy(
                oldData = oldConnectionData.copy(connectionRemoteId, toRemoteId, fromRemoteId)
            )
        }
    }

    // Only removals carry a remote attachment id that has to be mapped back to the local one.
    private suspend fun toLocalIds(attachment: AttachmentData, operation: Change.Operation): AttachmentData =
        if (operation == Change.Operation.Remove) {
            // For Remove, the received attachment id is treated as a remote id and replaced with
            // the stored attachment's local id through updateAttachmentId.
            val attachmentEntity = attachmentRepository.findByRemoteId(attachment.attachmentId)
            val attachmentLocalId = attachmentEntity.localId
            attachment.updateAttachmentId(attachmentLocalId)
        } else attachment

    // Add operations resolve the attachment ids of the data from the stored attachment;
    // Remove operations map the data's ids to the remote ids of the attachment and the change.
    private suspend fun Change<AttachmentData>.toRemoteIds(changeEntity: ChangeEntity): Change<AttachmentData> {
        // The outer when picks the change kind and the inner when picks the operation. An Edit
        // operation throws UnsupportedChangeException in every branch.
        return when (this) {
            is EditChange<AttachmentData> -> {
                when (operation) {
                    Change.Operation.Add -> {
                        // For Add, a NodeAttachmentData takes the stored attachment's remote id
                        // when it has one and keeps its own id otherwise. A NodeLinkData gets the
                        // local id as its first constructor argument. Both then pass the local id
                        // to updateNodeAttachmentId.
                        val newAttachment = attachmentRepository.findByLocalId(newData.attachmentId)
                        val newAttachmentData = when (val data = newData) {
                            is NodeAttachmentData -> data.copy(attachmentId = newAttachment.remoteId ?: data.attachmentId)
                            is NodeLinkData -> data.copy(newAttachment.localId)
                        }.updateNodeAttachmentId(newAttachment.localId)
                        val oldAttachment = attachmentRepository.findByLocalId(oldData.attachmentId)
                        val oldAttachmentData = when (val data = oldData) {
                            is NodeAttachmentData -> data.copy(attachmentId = oldAttachment.remoteId ?: data.attachmentId)
                            is NodeLinkData -> data.copy(oldAttachment.localId)
                        }.updateNodeAttachmentId(oldAttachment.localId)
                        copy(newData = newAttachmentData, oldData = oldAttachmentData)
                    }
                    Change.Operation.Remove -> {
                        // For Remove, updateIds gets the attachment's remote id (or its local id
                        // when none), and the change entity's remote id (or the attachment's local
                        // id when none). Example: local 12, remote 88 and change remoteId null
                        // give updateIds(88, 12).
                        val newAttachment = attachmentRepository.findByLocalId(oldData.attachmentId)
                        val newAttachmentData = newData.updateIds(
                            newAttachment.remoteId ?: newAttachment.localId,
                            changeEntity.remoteId ?: newAttachment.localId,
                        )
                        val oldAttachment = attachmentRepository.findByLocalId(oldData.attachmentId)
                        val oldAttachmentData = oldData.updateIds(
                            oldAttachment.remoteId ?: oldAttachment.localId,
                            changeEntity.remoteId ?: oldAttachment.localId,
                        )
                        copy(newData = newAttachmentData, oldData = oldAttachmentData)
                    }
                    // Attachment changes therefore must carry the operation Add or Remove.
                    Change.Operation.Edit -> throw UnsupportedChangeException(entity, operation)
                }
            }
            is AddChange<AttachmentData> -> {
                when (operation) {
                    Change.Operation.Add -> {
                        // This is the same Add mapping as in the edit case, applied to newData
                        // only.
                        val attachment = attachmentRepository.findByLocalId(newData.attachmentId)
                        val newAttachmentData = when (val data = newData) {
                            is NodeAttachmentData -> data.copy(attachmentId = attachment.remoteId ?: data.attachmentId)
                            is NodeLinkData -> data.copy(attachment.localId)
                        }.updateNodeAttachmentId(attachment.localId)
                        copy(newData = newAttachmentData)
                    }
                    Change.Operation.Remove -> {
                        // Only newData is rewritten here; an AddChange has no oldData, so the
                        // attachment is found through newData's id.
                        val attachment = attachmentRepository.findByLocalId(newData.attachmentId)
                        val newAttachmentData = newData.updateIds(
                            attachment.remoteId ?: attachment.localId,
                            changeEntity.remoteId ?: attachment.localId,
                        )
                        copy(newData = newAttachmentData)
                    }
                    Change.Operation.Edit -> throw UnsupportedChangeException(entity, operation)
                }
            }
            is DeleteChange<AttachmentData> -> {
                // A delete carries only oldData, which is the side rewritten in each branch below.
                when (operation) {
                    Change.Operation.Add -> {
                        val attachment = attachmentRepository.findByLocalId(newData.attachmentId)
                        val newAttachmentData = when (val data = oldData) {
                            is NodeAttachmentData -> data.copy(attachmentId = attachment.remoteId ?: data.attachmentId)
                            is NodeLinkData -> data.copy(attachment.localId)
                        }.updateNodeAttachmentId(attachment.localId)
                        copy(oldData = newAttachmentData)
                    }
                    Change.Operation.Remove -> {
                        // This is the same Remove mapping as above, with oldData both as the
                        // lookup key and as the payload rewritten.
                        val attachment = attachmentRepository.findByLocalId(oldData.attachmentId)
                        val newAttachmentData = oldData.updateIds(
                            attachment.remoteId ?: attachment.localId,
                            changeEntity.remoteId ?: attachment.localId,
                        )
                        copy(oldData = newAttachmentData)
                    }
                    Change.Operation.Edit -> throw UnsupportedChangeException(entity, operation)
                }
            }
        }
    }
}
