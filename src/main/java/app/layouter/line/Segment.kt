package app.layouter.line

import app.shapes.Block
import app.shapes.topLeft
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.UnitRatio
import com.quadaro.mindmeister.data.model.layouter.atan2
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.Line
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve

/**
 * Represents a single segment of a [Line]
 *
 * @param start is the segment starting point
 * @param end is the segment ending point
 * @param curve are the control points that can be used to draw the segment as a curve. It's a straight line by default.
 */
class Segment(
    val start: Point,
    val end: Point,
    val curve: Curve = Curve.Linear,
) : Iterable<Point> {
    /**
     * Iteration order is start, end, then the curve's points, which is not drawing order.
     */
    private val points: List<Point> =
        listOf(start, end) + curve

    /** The middle point of this segment. */
    val middlePoint: Point by lazy { pointAt(UnitRatio.middle) }

    /** The length of this segment. */
    val length: Float by lazy { curve.segmentLength(this) }

    /**
     * Both coordinates come from the curve at the same ratio, so the curve's shape decides where
     * the point lies.
     */
    fun pointAt(percent: UnitRatio): Point {
        return pointOf(
            x = curve.xAt(start, end, percent),
            y = curve.yAt(start, end, percent),
        )
    }

    /**
     * Moves every point, control points included, into the block's local frame. For example, start
     * (110, 50) with top-left (100, 40) becomes (10, 10).
     */
    fun shiftBy(block: Block): Segment =
        Segment(
            start - block.topLeft,
            end - block.topLeft,
            curve - block.topLeft,
        )

    /**
     * Splits current segment at [point]
     *
     * @param point The point where the segment should be split
     *
     * @return A [Pair] of [Segment] split at [point]
     */
    fun splitAt(point: Point): Pair<Segment, Segment>? = curve.split(start, point, end)

    /**
     * Null when the point does not project onto this segment; intersects relies on that.
     */
    fun projectPoint(point: Point): UnitRatio? = curve.intersectionT(start, point, end)

    /**
     * Returns a new segment with the same direction and shape of current one, but a scaled length.
     *
     * @param value The scale factor to be applied
     *
     * @return A [Segment] reflecting current one with a scaled length.
     */
    fun scale(value: Float): Segment =
        Segment(
            start * value,
            end * value,
            curve * value,
        )

    override fun iterator(): Iterator<Point> = points.iterator()

    /**
     * Rotates this segment around the start of [line] by the negative angle of [line],
     * i.e. into the frame in which [line] is horizontal.
     *
     * The control points of the curve are rotated as well.
     *
     * @param line a straight [Segment] whose direction defines the rotation.
     *
     * @return this segment rotated into the horizontal frame of [line].
     */
    fun rotateToLine(line: Segment): Segment {
        // Only straight reference lines are supported.
        require(line.curve is Curve.Linear)
        // Negating the reference angle turns the reference direction onto the positive x-axis,
        // with line.start as the fixed pivot.
        val lineAngle = -atan2(line.end - line.start)
        val rotatedSegmentStart = start.rotateBy(lineAngle, line.start)
        val rotatedSegmentEnd = end.rotateBy(lineAngle, line.start)
        // Control points use the same angle and pivot, so the curve keeps its shape relative to
        // its ends.
        val rotatedCurve = curve.map { point -> point.rotateBy(lineAngle, line.start) }
        return Segment(rotatedSegmentStart, rotatedSegmentEnd, Curve.fromList(rotatedCurve))
    }

    /**
     * Value equality over start, end and curve. The lazy fields are derived from these and are not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Segment) return false

        if (start != other.start) return false
        if (end != other.end) return false
        if (curve != other.curve) return false

        return true
    }

    /**
     * Combines the same three fields as equals, so equal segments hash alike.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + curve.hashCode()
        return result
    }

    /**
     * Converts a segment into a [Line]
     *
     * @return A new line consisting of only this segment
     */
    fun toLine(): Line = Line(listOf(this))

    override fun toString() = "Segment(start=$start, end=$end, curve=$curve)"

    fun intersects(point: Point): Boolean {
        return projectPoint(point) != null
    }

    // Copies this segment, replacing the given properties
    @Suppress("Detekt.LongParameterList")
    fun copyWith(
        start: Point = this.start,
        end: Point = this.end,
        curve: Curve = this.curve,
    ) = Segment(start, end, curve)
}
