package com.quadaro.mindmeister.data.model

import java.net.URL

/**
 * fileId is the last image path segment, so "/files/42" gives "42".
 */
data class Background(
    val image: URL? = null,
    val color: HexColor = HexColor.transparent,
    val repeat: Boolean = false
) {
    /**
     * there's a fileId in the path of the URL, we need to extract
     * the last element in this path (split("/").last)
     */
    val fileId: String?
        get() = image?.path?.split("/")?.last()
}
