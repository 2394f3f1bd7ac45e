/*
 * Position payload whose x and y read pos[0] and pos[1], defaulting to 0 when absent.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose

data class PositionData(
    @Expose
    val pos: List<Int>
) {
    val x: Int
        get() = pos.getOrNull(0) ?: 0

    val y: Int
        get() = pos.getOrNull(1) ?: 0
}
