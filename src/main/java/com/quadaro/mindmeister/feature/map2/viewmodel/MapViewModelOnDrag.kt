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
        // offset added to its block.
        val newNodeValue = if (position == null) {
            // Drop mode
            null
        } else {
            // Drag Mode
            draggedNodeValue?.copy(block = draggedNodeValue.block.let { it.copy(x = it.x + position.x, y = it.y + position.y) })
        }

        if (draggedNode.compareAndSet(oldStateFlow, newNodeValue)) {
            if (position == null) {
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
            }
            break
        }
    }
}
