/*
 * Wraps the FontProvider resolved from the Koin scope in a FontTextPaintProvider, so the
 * FontProvider's own definition must resolve too.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.view.lines.FontTextPaintProvider
import com.quadaro.mindmeister.utils.font.FontProvider
import org.koin.core.definition.Definition

val FontTextPaintProviderSingle: Definition<FontTextPaintProvider> = {
    val provider: FontProvider = get()
    FontTextPaintProvider(provider)
}
