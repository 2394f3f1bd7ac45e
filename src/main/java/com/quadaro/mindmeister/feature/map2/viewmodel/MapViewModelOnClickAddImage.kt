package com.quadaro.mindmeister.feature.map2.viewmodel

internal suspend fun MapViewModel.onClickAddImageAction() {
    if (hasFreeAttachmentSlot()) return

    // With no node selected, no image action is sent.
    selectedNodeId()?.let {
        sendAction(AddImageEventSupplier(nodeId = it))
    }
}
