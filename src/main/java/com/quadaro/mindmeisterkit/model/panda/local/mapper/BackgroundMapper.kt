/*
 * Copies a Background's image, color and repeat values, in that order, into a BackgroundEmbedded
 * that ThemeEntityFactory nests in theme rows.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.model.panda.Background
import com.quadaro.mindmeisterkit.model.panda.local.BackgroundEmbedded

object BackgroundMapper {
    fun embeddedFrom(background: Background) = BackgroundEmbedded(
        background.image,
        background.color,
        background.repeat
    )
}
