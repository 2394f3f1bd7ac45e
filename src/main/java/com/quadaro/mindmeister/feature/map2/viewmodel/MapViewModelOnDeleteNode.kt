/*
 * Passes the selected node's id to editNodeUseCase.delete; with no node selected, nothing happens.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * Deletes the selected node.
 */
internal suspend fun MapViewModel.onDeleteNodeAsync() {
    val nodeId = selectedNodeId ?: return
    editNodeUseCase.delete(nodeId)
}
