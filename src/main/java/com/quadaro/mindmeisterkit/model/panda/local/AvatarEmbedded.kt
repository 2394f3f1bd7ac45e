/*
 * Groups an avatar's thumbnail and original image URLs, both optional.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import java.net.URL

data class AvatarEmbedded(
    val thumb: URL? = null,
    val original: URL? = null
)
