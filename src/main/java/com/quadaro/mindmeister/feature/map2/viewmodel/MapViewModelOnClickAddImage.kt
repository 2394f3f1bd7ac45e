/*
 * Requests adding an image to the selected node if the plan allows attachments.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

internal suspend fun MapViewModel.onClickAddImageAction() {
    if (!planChecker.canAddAttachment()) return

    selectedNodeId?.let {
        sendEvent(AddImageEventSupplier(nodeId = it))
    }
}
