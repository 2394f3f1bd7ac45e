package com.quadaro.mindmeister.feature.map2.viewmodel

internal suspend fun MapViewModel.onClickAddAttachmentMenuAction() {
    if (hasFreeAttachmentSlot()) return

    // With no node selected, no attachment menu action is sent.
    selectedNodeId()?.let {
        sendAction(AddAttachmentMenuEventSupplier(it))
    }
}
