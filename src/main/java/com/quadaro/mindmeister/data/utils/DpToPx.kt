package com.quadaro.mindmeister.data.utils

import android.content.res.Resources

/**
 * Keeps the fraction with system density: 1.5dp at density 2.75 gives 4.125px. Use dpInPx for
 * whole pixels.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
