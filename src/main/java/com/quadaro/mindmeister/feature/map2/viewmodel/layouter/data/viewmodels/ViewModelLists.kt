package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

fun List<NodeViewModel>.filterNotHidden(): List<NodeViewModel> {
    return filter { it.stateFlow.value.isOpaque }
}

// The shadow node is marked by the id -2.
fun List<NodeViewModel>.filterNotShadow(): List<NodeViewModel> {

    return filter { it.nodeId != -2L }
}

fun List<NodeViewModel>.hasShadow(): Boolean {

    return this.any { it.nodeId == -2L }
}

/**
 * Throws NoSuchElementException when no node has the shadow id; check hasShadow first.
 */
fun List<NodeViewModel>.shadow(): NodeViewModel {

    return this.first { it.nodeId == -2L }
}

/**
 * The children that belong to the branch: floating children are laid out apart from it.
 */
fun List<NodeViewModel>.branchNodes(): List<NodeViewModel> = filter { !it.isFloating }

/**
 * True when every node is floating (also for an empty list).
 */
fun List<NodeViewModel>.allDetached(): Boolean = all { it.isFloating }

/**
 * Orders the nodes by rank; nodes of equal rank keep their order.
 */
fun List<NodeViewModel>.ensureRanksOrdered(): List<NodeViewModel> = sortedBy { it.rank }
