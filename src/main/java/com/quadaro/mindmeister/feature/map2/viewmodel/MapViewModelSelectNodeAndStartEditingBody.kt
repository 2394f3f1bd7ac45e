package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

/**
 * function body of [MapViewModel.selectNodeAndStartEditing]
 */
internal suspend fun MapViewModel.selectNodeAndStartEditingBody() {
    // Without a single root node in this map, nothing is selected or edited.
    mapEntityRepository.getRootIdOfSingleNodeMap(mapId)?.let { rootNodeId ->
        _state.update { it.copy(selectedNodeId = rootNodeId, isEditing = true) }
        editNodeTextAction(rootNodeId, null)
    }
}
