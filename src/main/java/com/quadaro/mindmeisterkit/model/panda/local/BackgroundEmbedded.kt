/*
 * Background settings: optional image URL, transparent color and no repeat unless given.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.model.panda.HexColor
import java.net.URL

data class BackgroundEmbedded(
    val image: URL? = null,
    val color: HexColor = HexColor.transparent,
    val repeat: Boolean = false
)
