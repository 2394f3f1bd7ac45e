/*
 * Once pending state clears, starts text editing of the selected node unless the map is view-only
 * or no node is selected.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

suspend fun MapViewModel.startNodeEditingBlock() {
    dataSource.waitForClearPendingState()
    if (viewOnly.value) { return }
    val selectedNode = selectedNodeId ?: return

    editNodeTextAction(selectedNode, null)
}
