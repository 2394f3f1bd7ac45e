/*
 * Holds the shared zoom limits, 0.2x to 5x, and exposes a scale gesture's focus as a Point.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.view.ScaleGestureDetector
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf

val zoomRange: ClosedFloatingPointRange<Float> = 0.2f..5f

val ScaleGestureDetector.focus: Point
    get() = pointOf(focusX, focusY)
