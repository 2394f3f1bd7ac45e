package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

/**
 * function body of [MapViewModel.selectNodeAndStartEditing]
 */
internal suspend fun MapViewModel.selectNodeAndStartEditingBody() {
    // Without a remote id for this map, nothing is selected or edited.
    mapRepository.getRemoteMapId(mapId)?.let { remoteMapId ->
        mutableState.update { it.copy(selectedNodeId = remoteMapId, isEditingNode = true) }
        editNodeTextAction.startEditing(remoteMapId, null)
    }
}
