/*
 * Sends the add-attachment menu event for the selected node when the plan allows attachments.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

internal suspend fun MapViewModel.onClickAddAttachmentMenuAction() {
    if (!planChecker.canAddAttachment()) return

    selectedNodeId?.let {
        sendEvent(AddAttachmentMenuEventSupplier(it))
    }
}
