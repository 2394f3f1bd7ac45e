/*
 * Holds a theme's background color, using 0 when the theme has none.
 */
package com.quadaro.mindmeister.model

import com.quadaro.mindmeisterkit.model.MapTheme

data class MapThemeDto(
        val backgroundColor: Int
) {
    constructor(mapTheme: MapTheme) : this(mapTheme.backgroundColor ?: 0)
}
