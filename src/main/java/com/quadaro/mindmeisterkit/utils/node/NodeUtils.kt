package com.quadaro.mindmeisterkit.utils.node

import com.quadaro.mindmeisterkit.model.Node

/**
 * Places the nodes of a classic map in the tree: a node's parent, and its rank, the 1-based position among the
 * children of its parent.
 */
object NodeUtils {

    /** Hangs [node] under [parent]; the caller saves the node. */
    @JvmStatic
    fun setParent(node: Node, parent: Node) {
        node.parentNodeID = parent.id
    }

    /**
     * Puts [node] at [rank] among the other children of its parent (a rank past the last child puts it last) and
     * numbers the children again from 1. The siblings whose rank changed are saved; the caller saves the node.
     */
    @JvmStatic
    fun setRank(node: Node, rank: Int) {
        val siblings = node.fetchParent()?.fetchSubNodes()
            ?.filter { it.id != node.id }
            ?.sortedBy { it.rank }
            ?.toMutableList()
        if (siblings == null) {
            node.rank = rank
            return
        }
        siblings.add((rank - 1).coerceIn(0, siblings.size), node)
        siblings.forEachIndexed { index, sibling ->
            val newRank = index + 1
            if (sibling === node) {
                node.rank = newRank
            } else if (sibling.rank != newRank) {
                sibling.rank = newRank
                sibling.update()
            }
        }
    }

    /** The position of [node] in [nodes], matched by id; -1 when it is not among them. */
    @JvmStatic
    fun getIndex(node: Node, nodes: List<Node>): Int = nodes.indexOfFirst { it.id == node.id }
}

/** Moves this node to [rank] among the children of its parent and saves it. */
fun Node.moveToRank(rank: Int) {
    NodeUtils.setRank(this, rank)
    update()
}
