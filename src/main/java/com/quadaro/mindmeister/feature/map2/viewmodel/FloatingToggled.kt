/*
 * Toggles whether the selected node floats, reparenting it under the root at its offset from the
 * root. The floating flag returned by the use case is then stored in state; nothing happens when
 * no node is selected.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

suspend fun MapViewModel.handleToggleIsFloating() {
    finishEditing()
    selectedNodeId?.let { nodeId ->
        val node = layouter.getNodeViewModel(nodeId) ?: error("The node has to exist in the cache")
        val rootNodeId = state.value.rootNodeId ?: error("Root node id doesn't exists")
        val root = layouter.getNodeViewModel(rootNodeId) ?: error("Cannot make a root node floating")
        val isFloating = editNodeUseCase.toggleFloating(
            nodeId = nodeId,
            newParentId = rootNodeId,
            position = node.offsetToParent(root)
        )
        _state.update {
            it.copy(
                isFloating = isFloating
            )
        }
    }
}
