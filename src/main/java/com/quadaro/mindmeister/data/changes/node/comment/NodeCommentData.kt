/*
 * Payload of a comment change: comment id, text and user id.
 */
package com.quadaro.mindmeister.data.changes.node.comment

import com.quadaro.mindmeister.data.changes.Change

data class NodeCommentData(
    val nodeCommentId: Long,
    val text: String,
    val userId: Long,
) : Change.Data
