/*
 * Builds a ConnectionViewModelFactory from a line view model factory, a text paint provider and a
 * text layouter, each resolved by type from the calling Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.view.lines.TextPaintProvider
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.TextLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.ConnectionViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModelFactory
import org.koin.core.definition.Definition

/**
 * A Koin get() fails at resolution time when no definition for that type is loaded, so all three
 * types must be declared.
 */
val ConnectionViewModelFactorySingle: Definition<ConnectionViewModelFactory> = {
    val lineViewModelFactory: LineViewModelFactory = get()
    val textPaintProvider: TextPaintProvider = get()
    val textLayouter: TextLayouter = get()
    ConnectionViewModelFactory(lineViewModelFactory, textPaintProvider, textLayouter)
}
