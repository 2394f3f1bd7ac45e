/*
 * Holds a map's integer layout value for Gson serialisation.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class MapPropertyData(
    @Expose
    val layout: Int
)
