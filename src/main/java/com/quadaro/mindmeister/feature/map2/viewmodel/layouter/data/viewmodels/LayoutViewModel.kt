package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

/**
 * Model representing viewModels used for layouting and drawing.
 *
 * Implementations are [Comparable] so that they can be drawn in the correct order.
 */
interface LayoutViewModel : BlockOwner, Comparable<LayoutViewModel>
