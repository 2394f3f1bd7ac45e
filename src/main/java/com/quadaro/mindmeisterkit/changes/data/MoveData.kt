/*
 * Gson payload for a move with parent, rank and optional pos; x and y read pos entries and fall
 * back to 0 when missing.
 */
package com.quadaro.mindmeisterkit.changes.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MoveData(
    @Expose
    var parent: Long,
    @Expose
    var rank: Int,
    @Expose
    val pos: List<Int>?,
    @Expose
    @SerializedName("strippable_local_parent")
    var localParent: Long? = null
) {
    val x: Int
        get() = pos?.getOrNull(0) ?: 0

    val y: Int
        get() = pos?.getOrNull(1) ?: 0
}
