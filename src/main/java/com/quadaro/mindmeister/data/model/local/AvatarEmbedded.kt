/*
 * Optional thumbnail and original avatar image URLs, both null by default.
 */
package com.quadaro.mindmeister.data.model.local

import java.net.URL

data class AvatarEmbedded(
    val thumb: URL? = null,
    val original: URL? = null
)
