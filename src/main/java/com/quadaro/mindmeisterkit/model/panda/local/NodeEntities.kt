/*
 * Groups a node with its attachments, comments and optional task.
 */
package com.quadaro.mindmeisterkit.model.panda.local

data class NodeEntities(
    val node: NodeEntity,
    val attachments: List<AttachmentEntity>,
    val comments: List<CommentEntity>,
    val task: TaskEntity?,
)
