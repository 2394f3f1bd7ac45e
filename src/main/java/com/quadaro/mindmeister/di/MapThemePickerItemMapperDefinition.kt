package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.maptheme.MapThemePickerItemMapper
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Takes no dependencies, so neither argument is read here.
 */
internal class MapThemePickerItemMapperDefinition() : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = MapThemePickerItemMapper()
}
