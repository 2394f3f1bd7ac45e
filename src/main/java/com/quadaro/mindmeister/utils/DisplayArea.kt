package com.quadaro.mindmeister.utils

import android.app.Activity
import app.shapes.Block

/**
 * The activity's display area in density-independent units, with its top-left at the origin:
 * 1080x2400 px at density 2.5 gives a 432x960 block.
 */
fun getDisplayArea(activity: Activity): Block {
    val metrics = activity.resources.displayMetrics
    return Block(
        width = metrics.widthPixels / metrics.density,
        height = metrics.heightPixels / metrics.density,
    )
}
