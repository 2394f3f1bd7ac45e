/*
 * Hands the ResourceProvider resolved from the Koin scope at the moment this lambda runs to a new
 * FloatingMenuItemFactory.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.floatingMenu.FloatingMenuItemFactory
import com.quadaro.mindmeister.utils.ResourceProvider
import org.koin.core.definition.Definition

val FloatingMenuItemFactorySingle: Definition<FloatingMenuItemFactory> = {
    val resourceProvider: ResourceProvider = get()
    FloatingMenuItemFactory(resourceProvider)
}
