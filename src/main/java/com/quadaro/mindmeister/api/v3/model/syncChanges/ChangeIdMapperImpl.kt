package com.quadaro.mindmeister.api.v3.model.syncChanges

import com.quadaro.mindmeister.api.v3.adapter.deductChangeType
import com.quadaro.mindmeister.data.changes.AddChange
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.isLocal
import com.quadaro.mindmeister.data.changes.node.NodeData
import com.quadaro.mindmeister.data.changes.node.comment.NodeCommentData
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.repository.CommentRepository
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.ThemeEntityRepository
import com.quadaro.mindmeister.data.utils.LongSource
import kotlin.reflect.typeOf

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
     * Any failure from the repository lookup becomes null here, so callers treat a failed lookup
     * the same as a missing node.
     */
    private suspend fun getNodeByLocal(id: Long): NodeEntity? =
        kotlin
            .runCatching { nodeRepository.getByLocalId(id) }
            .fold(
                onSuccess = { it },
                onFailure = { null }
            )

    private suspend fun getNodeByRemote(id: Long): NodeEntity =
        nodeRepository.getByRemoteId(id)

    /**
     * Prefers the stored remote id, then the node's local id, then the given id when no node is
     * found. For example, a node with local id 7 and no remote id maps to 7.
     */
    private suspend fun getNodeRemoteId(localId: Long): Long =
        getNodeByLocal(localId)?.let { it.remoteId ?: it.localId } ?: localId


    /**
     * Added comments keep their id as is. For other operations the id is treated as remote and
     * replaced by the stored comment's local id.
     */
    private suspend fun toLocalIds(comment: NodeCommentData, operation: Change.Operation): NodeCommentData =
        if (operation == Change.Operation.Add) comment else
            comment.copy(nodeCommentId = commentRepository.findByRemoteId(comment.nodeCommentId).localId)

    private suspend fun ChangeEntity.toLocalNodeId() =
        when (deductChangeType(data.entity, data.operation)) {
            // The id is rewritten only for positive node ids when the change is not local or has
            // no remote id yet. Otherwise the entity is returned unchanged, so a local change that
            // already has a remote id is not remapped.
            typeOf<AddChange<NodeData>>() ->
                // A new node gets a fresh local id; its former id is kept as the remote id.
                if (data.nodeId > 0 && (!data.isLocal() || remoteId == null)) copy(
                    data = data.updateNodeId(localIdGenerator.get()),
                    remoteId = data.nodeId
                ) else this
            else -> {
                // For every other change type the node id is read as a remote id and must resolve
                // to a stored node.
                copy(
                    data = data.updateNodeId(getNodeByRemote(data.nodeId).localId),
                )
            }
        }
}
