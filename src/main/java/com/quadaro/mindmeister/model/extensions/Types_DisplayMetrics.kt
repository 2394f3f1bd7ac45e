package com.quadaro.mindmeister.model.extensions

import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * Convert DP units to pixels
 *
 * @param displayMetrics DisplayMetrics of the current device
 *
 * @return the value in pixels
 */
fun Int.dpToPixels(displayMetrics: DisplayMetrics): Int {
    // The result is rounded to the nearest pixel. At density 1.5, 3dp is 4.5, which rounds to 5px.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), displayMetrics))
}
