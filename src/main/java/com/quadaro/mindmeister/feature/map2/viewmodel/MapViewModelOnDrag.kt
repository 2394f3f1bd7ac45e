package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

internal suspend fun MapViewModel.onDragAsync(
    position: Point?,
) {
    // Retries until compareAndSet succeeds, so an update to draggedNode made meanwhile is not
    // overwritten.
    while (true) {
        val oldStateFlow = draggedNode.value
        val draggedNodeValue: NodeViewModel? = oldStateFlow
        // A null position means drop and clears the dragged node; otherwise the position is an
        // offset added to it.
        val newNodeValue = if (position == null) {
            // Drop mode
            setDraggedNodeId(draggedNodeValue?.nodeId)
            // find new parent
            draggedNodeValue?.let {
                // Move to new parent
                shapeViewModels.value?.nodeViewModels?.let { mapNodeViewModels ->
                    onDropNodeUseCase.onDrop(
                        draggedNode = it,
                        nodeViewModels = mapNodeViewModels
                    )
                }
            }
            null
        } else {
            // Drag Mode
            draggedNodeValue?.copy(offset = draggedNodeValue.offset.plus(position))
        }

        if (draggedNode.compareAndSet(oldStateFlow, newNodeValue)) {
            break
        }
    }
}
