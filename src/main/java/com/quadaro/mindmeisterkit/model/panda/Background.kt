/*
 * A background with an optional image, a color (transparent by default) and a repeat flag.
 */
package com.quadaro.mindmeisterkit.model.panda

import java.net.URL

data class Background(val image: URL? = null,
                      val color: HexColor = HexColor.transparent,
                      val repeat: Boolean = false) {

    /**
     * Takes the last image path segment, so /a/b/x.png gives x.png; null without an image.
     */
    val fileId: String?
        get() = image?.path?.split("/")?.last()
}
