/*
 * Applies the drop of a dragged node, given the nodes currently laid out.
 */
package com.quadaro.mindmeister.feature.map2.dragAndDrop

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

interface OnDropNodeUseCase {
    suspend fun onDrop(draggedNode: NodeViewModel, nodeViewModels: List<NodeViewModel>)
}
