/*
 * Background settings that default to no image, a transparent color and no repeat.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.HexColor
import java.net.URL

data class BackgroundEmbedded(
    val image: URL? = null,
    val color: HexColor = HexColor.transparent,
    val repeat: Boolean = false
)
