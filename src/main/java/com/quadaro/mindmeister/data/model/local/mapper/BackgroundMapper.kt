/*
 * Copies a Background's image, color and repeat settings into the BackgroundEmbedded form used by
 * the local model layer.
 */
package com.quadaro.mindmeister.data.model.local.mapper

import com.quadaro.mindmeister.data.model.Background
import com.quadaro.mindmeister.data.model.local.BackgroundEmbedded

object BackgroundMapper {
    fun embeddedFrom(background: Background) =
        BackgroundEmbedded(
            image = background.image,
            color = background.color,
            repeat = background.repeat,
        )
}
