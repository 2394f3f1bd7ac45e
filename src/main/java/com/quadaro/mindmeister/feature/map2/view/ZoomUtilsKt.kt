package com.quadaro.mindmeister.feature.map2.view

import android.view.ScaleGestureDetector
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import range.Range
import range.rangeOf

/**
 * Zoom scale limits, from 0.2x out to 5x in.
 */
val zoomRange: Range<Float> = rangeOf(0.2f, 5f)

val ScaleGestureDetector.focus: Point
    get() = pointOf(focusX, focusY)
