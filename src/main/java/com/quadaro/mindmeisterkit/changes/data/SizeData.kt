package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

/**
 * The pixel size of a node image in the change data.
 */
data class SizeData(
    @Expose
    val width: Int,
    @Expose
    val height: Int
)
