/*
 * Holds a map's line colour and integer style for Gson serialisation.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class LineData(
    @Expose
    val color: String?,
    @Expose
    val style: Int
)
