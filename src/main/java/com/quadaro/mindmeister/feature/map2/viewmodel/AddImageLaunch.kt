/*
 * Adds an image by URI to the selected node; no selection means no effect.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

internal suspend fun MapViewModel.addImageLaunch(uri: String) {
    val localObjectId = selectedNodeId ?: return

    editNodeImageUseCase.add(localObjectId, uri)
}
