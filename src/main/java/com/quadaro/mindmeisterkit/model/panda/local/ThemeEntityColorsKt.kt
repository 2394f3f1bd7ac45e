/*
 * Lists a theme's plain colors followed by its smart colors, keeping duplicates.
 */
@file:JvmName("ThemeEntityColorsKt")

package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.model.panda.HexColor

val ThemeEntity.allColors: List<HexColor>
    get() = (colors + smartColors).toList()
