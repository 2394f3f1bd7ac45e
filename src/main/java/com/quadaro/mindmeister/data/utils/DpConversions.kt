/*
 * Converts dp to whole pixels with the system display density, truncating any fraction toward
 * zero.
 */
package com.quadaro.mindmeister.data.utils

import android.content.res.Resources

fun Float.dpInPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.dpInPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
