package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.utils.plusOne

/**
 * Returns the first node with that local ID, or null if none matches.
 */
fun <T : Node> List<T>.get(nodeId: Long): T? = this.find { it.localId == nodeId }

/**
 * Finds root in this List of [Node] given.
 */
fun <T : Node> List<T>.getRoot(): T = first { it.isRoot() }

/**
 * Finds root and use it to get it root's children.
 */
fun <T : Node> List<T>.getRootChildren(): List<T> {
    // Looked up once, not per element; throws NoSuchElementException if no node is root.
    val root = this.getRoot()
    // Only direct children of the root are kept; deeper descendants are excluded.
    return this.filter { it.localParentId == root.localId }
}

/**
 * @return true, if a node with the given [nodeId] is in the list, false if not.
 */
fun <T : Node> List<T>.contains(nodeId: Long?) = this.any { it.localId == nodeId }

/**
 * Returns a new list of nodes with the new node being moved to the given rank.
 *
 * @param node The node to be moved
 * @param rank The rank the node is moved to
 *
 * @return A copy of the node list reflecting the move
 */
fun <T : Node> List<T>.moveNodeToRank(
    node: T,
    rank: Int,
): List<T> {
    // Filter out node
    val nodes = this.filter { it.localId != node.localId }

    // Separate list by rank
    val (left, right) = nodes.partition { it.rank < rank }

    // Return new list with node inserted at the right rank and updated ranks
    return (left + node + right).updateRanks()
}

/**
 * Returns a new list with the rank of all nodes updated to their respective index.
 *
 * @return A copy of the node list reflecting the new order
 */
fun <T : Node> List<T>.updateRanks(): List<T> =
    this.mapIndexedNotNull { index, node -> node.updateRank(index.plusOne()) as? T }

/**
 * Returns the nodes of this list that are not free.
 */
fun <T : Node> List<T>.filterNotFree(): List<T> = this.filter { !it.isFree }
