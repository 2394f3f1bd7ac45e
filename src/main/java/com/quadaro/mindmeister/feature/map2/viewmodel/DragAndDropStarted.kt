/*
 * Unless the map is view-only, finishes editing and records a copy of the dragged node.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

suspend fun MapViewModel.handleStartDragAndDrop(id: Long) {
    if (viewOnly.value) return

    finishEditing()
    draggedNode.update {
        shapeViewModels.value?.nodeViewModels?.first { it.nodeId == id }?.copy()
    }
}
