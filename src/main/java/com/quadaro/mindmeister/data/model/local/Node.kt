package com.quadaro.mindmeister.data.model.local

/**
 * A node with a null localParentId counts as root; rank orders it among its siblings.
 */
interface Node {

    /**
     * The local ID of the node.
     */
    val localId: Long

    /**
     * Local ID of the parent node.
     */
    val localParentId: Long?

    /**
     * Returns true, if this node has no parent.
     */
    fun isRoot(): Boolean = localParentId == null

    /**
     * Returns the rank of this node relative to its siblings.
     */
    val rank: Int

    val isFree: Boolean

    /**
     * Returns a copy of the node, but with new rank
     * @param rank the new rank
     * @return the updated node
     */
    fun updateRank(rank: Int): Node
}
