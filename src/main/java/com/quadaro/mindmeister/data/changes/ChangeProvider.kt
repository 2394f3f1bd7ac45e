/*
 * Routes a stored change to the use case that handles its entity kind. Each use case is built
 * lazily on first use from the repositories given to the constructor, so entity kinds that never
 * occur create no use case. execute logs the change, reads the entity from its data and calls the
 * chosen use case through its invoke operator, suspending until that finishes.
 */
package com.quadaro.mindmeister.data.changes

import com.quadaro.mindmeister.data.changes.node.NodeChangeUseCase
import com.quadaro.mindmeister.data.changes.node.attachment.NodeAttachmentChangeUseCase
import com.quadaro.mindmeister.data.changes.node.comment.NodeCommentChangeUseCase
import com.quadaro.mindmeister.data.changes.node.connection.NodeConnectionChangeUseCase
import com.quadaro.mindmeister.data.changes.node.image.NodeImageChangeUseCase
import com.quadaro.mindmeister.data.changes.node.note.NodeNoteChangeUseCase
import com.quadaro.mindmeister.data.changes.node.style.NodeStyleChangeUseCase
import com.quadaro.mindmeister.data.changes.node.task.TaskChangeUseCase
import com.quadaro.mindmeister.data.changes.node.video.NodeVideoChangeUseCase
import com.quadaro.mindmeister.data.changes.theme.MapThemeChangeUseCase
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.mapper.ConnectionEntityFactory
import com.quadaro.mindmeister.data.repository.AttachmentRepository
import com.quadaro.mindmeister.data.repository.CommentRepository
import com.quadaro.mindmeister.data.repository.ConnectionRepository
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository

/**
 * Dispatches a [ChangeEntity] to the use case matching the entity of its [ChangeEntity.data].
 */
class ChangeProvider(
    private val mapRepository: MapRepository,
    private val nodeRepository: NodeRepository,
    private val commentRepository: CommentRepository,
    private val attachmentRepository: AttachmentRepository,
    private val connectionRepository: ConnectionRepository,
    private val connectionFactory: ConnectionEntityFactory,
    private val mindMapRepository: MindMapRepository,
) {
    /**
     * Kotlin's default lazy mode is synchronized, so each use case is created at most once per
     * provider, even if execute runs concurrently.
     */
    private val node: NodeChangeUseCase by lazy { NodeChangeUseCase(nodeRepository, mindMapRepository) }
    private val nodeNote: NodeNoteChangeUseCase by lazy { NodeNoteChangeUseCase(nodeRepository) }
    private val nodeStyle: NodeStyleChangeUseCase by lazy { NodeStyleChangeUseCase(nodeRepository) }
    private val nodeImage: NodeImageChangeUseCase by lazy { NodeImageChangeUseCase(nodeRepository) }
    private val nodeComment: NodeCommentChangeUseCase by lazy { NodeCommentChangeUseCase(commentRepository) }
    private val nodeAttachment: NodeAttachmentChangeUseCase by lazy { NodeAttachmentChangeUseCase(attachmentRepository) }
    private val nodeVideo: NodeVideoChangeUseCase by lazy { NodeVideoChangeUseCase(nodeRepository) }
    /**
     * Unlike the others, this use case also needs the connection factory.
     */
    private val connection: NodeConnectionChangeUseCase by lazy {
        NodeConnectionChangeUseCase(connectionRepository, connectionFactory)
    }

    private val task: TaskChangeUseCase by lazy { TaskChangeUseCase(nodeRepository) }

    /**
     * Theme changes need both the map and the node repositories.
     */
    private val theme: MapThemeChangeUseCase by lazy { MapThemeChangeUseCase(mapRepository, nodeRepository) }

    /**
     * Exceptions thrown by a use case reach the caller unchanged; nothing is caught here.
     */
    suspend fun execute(changeEntity: ChangeEntity) {
        Log.debug { "Executing $changeEntity" }
        // Has one branch for each of the eleven Entity constants, so a newly added constant must
        // be routed here too.
        when (changeEntity.data.entity) {
            Change.Entity.Idea -> node(changeEntity)
            Change.Entity.Task -> task(changeEntity)
            Change.Entity.Connection -> connection(changeEntity)
            Change.Entity.Style -> nodeStyle(changeEntity)
            Change.Entity.Note -> nodeNote(changeEntity)
            Change.Entity.Image -> nodeImage(changeEntity)
            Change.Entity.Comment -> nodeComment(changeEntity)
            Change.Entity.Attachment -> nodeAttachment(changeEntity)
            // Link and Attachment both go to the attachment use case, which receives the whole
            // change entity.
            Change.Entity.Link -> nodeAttachment(changeEntity)
            Change.Entity.Video -> nodeVideo(changeEntity)
            Change.Entity.Theme -> theme(changeEntity)
        }
    }
}
