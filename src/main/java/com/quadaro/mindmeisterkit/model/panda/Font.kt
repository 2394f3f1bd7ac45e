/*
 * Holds a font's id, name and optional URL, all empty by default.
 */
package com.quadaro.mindmeisterkit.model.panda

import java.net.URL

data class Font(val id: Long = 0L,
                val name: String = "",
                val url: URL? = null)
