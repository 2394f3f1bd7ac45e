/*
 * Models a segment from start to end, optionally bent by a Curve, and hands position, length,
 * split and projection math to that curve. Translating, scaling and rotating each return a new
 * Segment rather than changing this one. Iterating yields start, end, then the curve's own points.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line

import com.quadaro.mindmeister.data.model.layouter.Fraction
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.atan2
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve
import geometry.NodeBounds
import geometry.originOf

data class Segment(
    val start: Point,
    val end: Point,
    val curve: Curve = Curve.Straight,
) : Iterable<Point> {
    /**
     * Built once per instance, this list is what iteration walks: start, end, then every point the
     * curve itself iterates, in the curve's order.
     */
    private val points = listOf(start, end) + curve

    /**
     * Both values are computed on first access and then cached; copies of this data class compute
     * them again.
     */
    val middle by lazy { pointAt(Fraction.middle) }
    val length by lazy { curve.lengthOf(this) }

    fun pointAt(t: Fraction): Point =
        pointOf(
            x = (curve.xAt(start, end, t)),
            y = (curve.yAt(start, end, t))
        )


    /**
     * Moves the segment into the block's local coordinates by subtracting the block origin from
     * both ends and from the curve.
     */
    operator fun minus(block: NodeBounds): Segment =
        Segment(
            start - originOf(block),
            end - originOf(block),
            curve - originOf(block)
        )


    fun split(point: Point): Pair<Segment, Segment> = curve.split(start, point, end)
    fun getProjection(point: Point): Fraction? = curve.projection(start, point, end)

    operator fun times(value: Float) =
        Segment(
            start = start * value,
            end = end * value,
            curve = curve * value
        )


    override operator fun iterator(): Iterator<Point> = points.iterator()

    fun rotateAlong(line: Segment): Segment {
        // Precondition: the reference line must be straight, otherwise require throws
        // IllegalArgumentException.
        require(line.curve is Curve.Straight)

        // The angle atan2 gives for the line's direction, negated, so rotating about line.start
        // undoes that angle.
        val a: Float = -atan2(line.end - line.start)

        val start = start.rotateBy(a, line.start)
        val end = end.rotateBy(a, line.start)
        val rotatedPoints = curve.map { it.rotateBy(a, line.start) }

        // The curve is rebuilt from its rotated points, so its kind after rotation is whatever
        // Curve.fromPoints makes of them.
        val finalCurve: Curve = Curve.fromPoints(rotatedPoints)

        return Segment(
            start = start,
            end = end,
            curve = finalCurve
        )
    }

    fun toLine() = Line(listOf(this))
    /**
     * A point counts as on the segment exactly when the curve gives a projection fraction for it.
     */
    operator fun contains(point: Point): Boolean = getProjection(point) != null
}
