/*
 * Creates a MapThemePickerItemMapper for Koin; it takes no dependencies, so nothing is looked up
 * in the given scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.maptheme.MapThemePickerItemMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MapThemePickerItemMapperDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = MapThemePickerItemMapper()
}
