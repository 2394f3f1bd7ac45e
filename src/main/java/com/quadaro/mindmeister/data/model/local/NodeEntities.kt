/*
 * Wraps a node entity with its attachments and comments, delegating Node members to the wrapped
 * node.
 */
package com.quadaro.mindmeister.data.model.local

data class NodeEntities(
    val node: NodeEntity,

    val attachments: List<AttachmentEntity>,

    val comments: List<CommentEntity>
) : Node by node {
    companion object {
        fun of(nodeEntity: NodeEntity) =
            NodeEntities(nodeEntity, emptyList(), emptyList())
    }

    /**
     * Returns a NodeEntities copy, so the attachments and comments are kept.
     */
    override fun updateRank(rank: Int): Node = copy(node = node.copy(rank = rank))

    fun updateTitle(title: String): NodeEntities = copy(node = node.copy(title = title))
}
