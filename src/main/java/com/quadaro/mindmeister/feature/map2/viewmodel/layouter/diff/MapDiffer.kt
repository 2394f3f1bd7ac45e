package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LayoutViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class MapDiffer(mapLayouter: MapLayouter) {
    /**
     * Starts empty, so the first layout is reported entirely as new.
     */
    private var currentViewModels = emptyList<LayoutViewModel>()

    val shapeViewModels: Flow<ShapeViewModels> =
        mapLayouter
            .layoutUpdates
            .map(::diff)
            .onEach { currentViewModels = it.combinedModels.sorted() }

    // Both lists in the view models' order (they are Comparable), so the diff finds changes, not moves.
    private fun diff(list: List<LayoutViewModel>): ShapeViewModels =
        ShapeDiffCallback(currentViewModels, list.sorted())
            .calculateDiff()
}
