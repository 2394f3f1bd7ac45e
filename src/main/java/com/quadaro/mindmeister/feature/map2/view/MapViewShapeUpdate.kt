/*
 * Applies a shape diff to a MapView by swapping child views and pushing updated view models, then
 * lays out now or through a layout listener, and checks the child count before refreshing.
 */
package com.quadaro.mindmeister.feature.map2.view

import app.map.view.MapShapeView
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LayoutViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff.ShapeViewModels

internal fun MapView.updateMapShapes(
    removedShapes: Set<MapShapeView<LayoutViewModel>>,
    newShapes: List<MapShapeView<out LayoutViewModel>>,
    shapeViewModels: ShapeViewModels
) {
    // Remove and add new views
    removedShapes.forEach { view ->
        removeView(view)
    }
    newShapes.forEach { view ->
        addView(view)
    }
    // Refresh view models
    val views = viewModelsOf(this)
    shapeViewModels.updated.forEach {
        updateViewModel(views, it)
    }
    // Layout is prepared at once only when the view is already laid out and has no pending
    // request; otherwise the listener waits for the next layout pass.
    if (isLaidOut && !isLayoutRequested) {
        prepareLayout()
        listener.onMapLaidOut()
    } else {
        addOnLayoutChangeListener(MapViewLayoutChangeListener(this))
    }
    // Throws IllegalStateException when the views and the combined models disagree after the swap.
    check(childCount == shapeViewModels.combinedModels.size) { "The number of views is not consistent" }
    refreshShapes()
}
