/*
 * Turns the view model's mergeWithState into a suspend function value by delegating invoke to that
 * bound reference.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.diff.ShapeViewModels

private class ShapeViewModelsMergeReference(
    private val receiver: MapViewModel,
) : suspend (ShapeViewModels, MapViewModel.State) -> ShapeViewModels by receiver::mergeWithState
