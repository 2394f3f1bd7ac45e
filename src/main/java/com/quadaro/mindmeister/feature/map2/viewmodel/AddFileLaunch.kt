/*
 * Attaches a file URI to the selected node; does nothing without a selection.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

internal suspend fun MapViewModel.addFileLaunch(uri: String) {
    val localObjectId = selectedNodeId ?: return

    editNodeAttachmentUseCase.add(localObjectId, uri)
}
