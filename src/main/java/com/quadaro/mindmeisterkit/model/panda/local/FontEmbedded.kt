/*
 * Describes a font by id, name and optional URL, each field with a default.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import java.net.URL

data class FontEmbedded(
    val id: Long = 0,
    val name: String = "",
    val url: URL? = null
)
