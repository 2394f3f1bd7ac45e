package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * Collapses or expands a node.
 */
suspend fun MapViewModel.collapseNode(nodeId: Long) {
    // Suspends until ready, so the collapse edit never runs before that.
    awaitLoaded()
    editNodeUseCase.editIsCollapsed(nodeId)
}
