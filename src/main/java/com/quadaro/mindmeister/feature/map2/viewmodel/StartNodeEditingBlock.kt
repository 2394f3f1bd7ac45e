package com.quadaro.mindmeister.feature.map2.viewmodel

suspend fun MapViewModel.startNodeEditingBlock() {
    // View-only and selection are read only after awaitIdle returns.
    awaitIdle()
    if (viewOnly.value) { return }
    val selectedNode = selectedNodeId() ?: return

    editNodeTextAction.editText(selectedNode, null)
}
