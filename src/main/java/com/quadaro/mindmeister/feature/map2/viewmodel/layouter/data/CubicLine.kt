/*
 * Holds a cubic Bezier segment by its endpoints and control points and lazily computes the curve's
 * point at t = 0.5.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data

import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import kotlin.math.pow

/**
 * Two dimensional line.
 */
data class CubicLine(
    val start: Point,
    val startControl: Point,
    val end: Point,
    val endControl: Point,
) {
    /**
     * Evaluates the Bezier formula at t = 0.5, which weights start, startControl, endControl and
     * end by 1/8, 3/8, 3/8 and 1/8; e.g. x values 0, 0, 0, 8 give 1. It is computed once per
     * instance.
     */
    val middle: Point by lazy {
        // cubic bezier curve
        pointOf(
            x =
                (1 - 0.5f).pow(3) * start.x +
                    3.0f * 0.5f * (1 - 0.5f).pow(2) * startControl.x +
                    0.5f.pow(2) * 3.0f * (1 - 0.5f) * endControl.x +
                    0.5f.pow(3) * end.x,
            y =
                (1 - 0.5f).pow(3) * start.y +
                    3.0f * 0.5f * (1 - 0.5f).pow(2) * startControl.y +
                    0.5f.pow(2) * 3.0f * (1 - 0.5f) * endControl.y +
                    0.5f.pow(3) * end.y
        )
    }
}
