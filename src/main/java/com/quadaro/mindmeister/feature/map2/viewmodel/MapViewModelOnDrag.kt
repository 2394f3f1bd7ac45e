package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

internal suspend fun MapViewModel.onDragAsync(
    position: Point?,
) {
    // Retries until compareAndSet succeeds, so an update to hoveredNode made meanwhile is not
    // overwritten.
    while (true) {
        val oldStateFlow = hoveredNode.value
        val draggedNodeValue: NodeViewModel? = oldStateFlow
        // A null position means drop and clears the hovered node; otherwise the position is an
        // offset added to it.
        val newNodeValue = if (position == null) {
            // Drop mode
            setDraggedNodeId(draggedNodeValue?.id)
            // find new parent
            draggedNodeValue?.let {
                // Move to new parent
                shapeViewModelsFlow.value?.nodeViewModels?.let { mapNodeViewModels ->
                    onDropNodeUseCase.onDrop(
                        draggedFloatingShape = it,
                        mapNodeViewModels = mapNodeViewModels
                    )
                }
            }
            null
        } else {
            // Drag Mode
            draggedNodeValue?.copy(absolutePosition = draggedNodeValue.absolutePosition.plus(position))
        }

        if (hoveredNode.compareAndSet(oldStateFlow, newNodeValue)) {
            break
        }
    }
}
