/*
 * Finds where a dragged node would drop among the given nodes, or null.
 */
package com.quadaro.mindmeister.feature.map2.dragAndDrop

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

interface FindDropTargetUseCase {
    suspend fun findDropTarget(draggedNode: NodeViewModel, nodeViewModels: List<NodeViewModel>): DropTarget?
}
