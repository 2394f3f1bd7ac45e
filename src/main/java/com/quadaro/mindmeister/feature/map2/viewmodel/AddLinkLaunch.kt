/*
 * Attaches a URL to the selected node; returns without effect if none is selected.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import java.net.URL

internal suspend fun MapViewModel.addLinkLaunch(link: URL) {
    val localObjectId = selectedNodeId ?: return

    editNodeAttachmentUseCase.add(localObjectId, link)
}
