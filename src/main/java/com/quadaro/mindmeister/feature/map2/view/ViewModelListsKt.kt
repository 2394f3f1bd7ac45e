/*
 * Extension helpers over a list of map shape views. They pull out the connection or node view
 * models the views hold, find the view whose view model compares equal to a given one, and put a
 * new view model on that view.
 */
package com.quadaro.mindmeister.feature.map2.view

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LayoutViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import app.map.view.MapShapeView

val List<MapShapeView<*>>.connectionViewModels: List<ConnectionViewModel>
    get() = filterConnectionViewModels()

val List<MapShapeView<*>>.nodeViewModels: List<NodeViewModel>
    get() = filterNodeViewModels()

/**
 * Returns the first view whose view model's compareTo gives 0 for the argument, cast to the
 * caller's T. Views without a view model never match, and no match yields null.
 */
fun <VM : LayoutViewModel, T : MapShapeView<VM>> List<MapShapeView<out VM>>.findViewModelHolder(
    viewModel: LayoutViewModel
): T? =
    findByViewModel(viewModel)

/**
 * Matching uses compareTo, not identity, so the new view model replaces whichever one compares
 * equal to it. When nothing matches, the list is left unchanged.
 */
fun List<MapShapeView<out LayoutViewModel>>.updateViewModel(viewModel: LayoutViewModel) =
    replaceViewModel(viewModel)

// region Utility methods
@Suppress("UNCHECKED_CAST")
private fun <VM : LayoutViewModel, T : MapShapeView<VM>> List<MapShapeView<out VM>>.findByViewModel(
    viewModel: LayoutViewModel
): T? =
    find { it.viewModel?.compareTo(viewModel) == 0 } as? T

private fun List<MapShapeView<*>>.filterConnectionViewModels(): List<ConnectionViewModel> {
    // mapNotNull drops views whose view model is missing or of another kind, and keeps list order.
    return mapNotNull { (it.viewModel as? ConnectionViewModel) }
}

private fun List<MapShapeView<*>>.filterNodeViewModels(): List<NodeViewModel> {
    return mapNotNull { (it.viewModel as? NodeViewModel) }
}

private fun List<MapShapeView<out LayoutViewModel>>.replaceViewModel(
    viewModel: LayoutViewModel
) {
    findByViewModel<LayoutViewModel, MapShapeView<LayoutViewModel>>(viewModel)?.viewModel = viewModel
}
// endregion
