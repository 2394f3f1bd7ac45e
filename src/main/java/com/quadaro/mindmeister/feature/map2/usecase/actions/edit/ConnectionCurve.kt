package com.quadaro.mindmeister.feature.map2.usecase.actions.edit

import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import kotlin.math.pow
import kotlin.math.sqrt
import app.shapes.DimensionScale

fun Point.curveControlPoint(end: Point): Point {
    val distance = distanceTo(end)
    val curve = DimensionScale.oneThird(distance)
    // Control point on a line going through the midpoint between the start and end points
    // and orthogonal to the original line, at a distance of `curve` from the midpoint
    val midPoint = midPointTo(end)
    // The start-to-end vector rotated 90°, the same length as the line; e.g. (0,0) to (6,0) gives
    // (0,6).
    val dirVec = pointOf(y - end.y, end.x - x)
    val dist = sqrt(dirVec.y.pow(2) + dirVec.x.pow(2))
    // Dividing by dist scales the direction to unit length, so the control point lies exactly
    // `curve` from the midpoint.
    val cp = midPoint + dirVec * (curve / dist)

    return cp
}

/**
 * The point halfway between this point and [other].
 */
infix fun Point.midPointTo(other: Point): Point = pointOf((x + other.x) / 2, (y + other.y) / 2)
