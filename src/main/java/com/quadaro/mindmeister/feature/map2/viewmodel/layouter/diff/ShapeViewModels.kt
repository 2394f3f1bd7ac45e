/*
 * Holds one diff's output grouped by kind. combinedModels is fixed at construction as the new,
 * updated and stale models and leaves out the deleted ones. nodeViewModels filters it to
 * NodeViewModel again on every access.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LayoutViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

data class ShapeViewModels(
    val new: List<LayoutViewModel> = emptyList(),
    val stale: List<LayoutViewModel> = emptyList(),
    val deleted: List<LayoutViewModel> = emptyList(),
    val updated: List<LayoutViewModel> = emptyList(),
) {
    val combinedModels: List<LayoutViewModel> = new + updated + stale
    val nodeViewModels: List<NodeViewModel> get() = combinedModels.filterIsInstance<NodeViewModel>()
}
