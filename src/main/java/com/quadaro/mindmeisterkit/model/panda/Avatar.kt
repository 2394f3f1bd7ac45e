/*
 * Holds two optional image URLs, thumbnail and original, both null by default.
 */
package com.quadaro.mindmeisterkit.model.panda

import java.net.URL

data class Avatar(val thumb: URL? = null,
                  val original: URL? = null)
