package com.quadaro.mindmeisterkit.model.panda.local

import util.toRank

/**
 * Adds a new object at the correct index. If the rank is not found, it adds at the end of the array.
 */
fun List<NodeEntity>.addNewNode(node: NodeEntity, rank: Int): List<NodeEntity> {
    // Only the first equal rank counts; the new node goes before it.
    val insertIndex = indexOfFirst { it.rank == rank }

    return if (insertIndex == -1) {
        // If the rank is not found, add at the end of the array
        this + node
    } else {
        // Add at the specified index
        subList(0, insertIndex) + node + subList(insertIndex, size)
    }
}

/**
 * Returns copies of the nodes whose rank differs from the rank derived from their position.
 */
fun List<NodeEntity>.getNodeEntitiesWithUpdatedRanks(): List<NodeEntity> {
    // Only nodes whose stored rank differs from their index's rank are returned; already matching
    // ones are dropped.
    return mapIndexedNotNull { index, nodeEntity ->
        val newRank = index.toRank()
        if (newRank != nodeEntity.rank) {
            nodeEntity.copy(rank = newRank)
        } else {
            null
        }
    }
}
