/*
 * Models the curve of a line between two endpoints as Bezier control points: Linear has none,
 * Quadratic one and Cubic two, while start and end are always passed in by the caller. xAt and yAt
 * give the point at ratio t, and intersectionT finds the ratio at which a given point lies. split
 * uses that ratio to cut the curve in two Segments; Quadratic and Cubic give each half a curve
 * from build. Iterating a curve yields its control points, and build picks the type from their
 * count, so passing them back through fromList gives an equal curve. Cubic lengths are
 * approximated by two Quadratic halves, whose length has a closed form.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line

import app.layouter.line.Segment

import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.UnitRatio
import com.quadaro.mindmeister.data.model.layouter.minus
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.data.model.layouter.sqrt
import com.quadaro.mindmeister.data.model.layouter.times

import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Defines the curve interface and factories for creating the curves of lines between points.
 */
sealed interface Curve: Iterable<Point> {

    /**
     * Returns the y-axis value located at the ratio [t] on the [Curve] from [start] to [end].
     */
    fun yAt(start: Point, end: Point, t: UnitRatio): Float

    /**
     * Returns the approximate length of a [Segment] that follows this curve type.
     */
    fun segmentLength(segment: Segment): Float

    /**
     * Shifts every control point by minus the point; endpoints are not part of the curve, so
     * callers move them separately.
     */
    operator fun minus(point: Point): Curve

    /**
     * Scales every control point by the factor.
     */
    operator fun times(times: Float): Curve

    /**
     * Returns the ratio at which [point] lies on the [Curve] from [start] to [end], or null if none is found.
     */
    fun intersectionT(start: Point, point: Point, end: Point): UnitRatio?

    /**
     * Splits the [Curve] from [start] to [end] at [point] into two segments, or returns null if [point] is not on it.
     */
    fun split(start: Point, point: Point, end: Point): Pair<Segment, Segment>?

    /**
     * Returns the x-axis value located at the ratio [t] on the [Curve] from [start] to [end].
     */
    fun xAt(start: Point, end: Point, t: UnitRatio): Float

    /**
     * Cubic Bezier with two control points; the curve runs start, cp1, cp2, end.
     */
    class Cubic(
        val cp1: Point,
        val cp2: Point,
    ): Curve {

        /**
         * Backs iteration in the order cp1 then cp2, which is the argument order build expects.
         */
        private val points = listOf(cp1, cp2)

        override fun minus(point: Point): Cubic = Cubic(
            cp1 - point,
            cp2 - point,
        )

        override fun times(times: Float): Cubic = Cubic(
            cp1 * times,
            cp2 * times
        )

        /**
         * Bernstein form of the cubic Bezier, with the same weights as xAt.
         */
        override fun yAt(start: Point, end: Point, t: UnitRatio): Float {
            return (
                ((1 - t).pow(3) * start.y)
                    + ((1 - t).pow(2) * 3 * t * cp1.y)
                    + (3 * (1 - t) * t.pow(2) * cp2.y)
                    + (t.pow(3) * end.y)
                )
        }

        // Approximated by two quadratic halves that meet at the middle point of the segment.
        override fun segmentLength(segment: Segment): Float {

            // Each half reuses one of the cubic's control points as its single quadratic control
            // point, cp1 for the first half and cp2 for the second.
            val segment1 = Segment(
                start = segment.start,
                end = segment.middlePoint,
                curve = Quadratic(cp1)
            )
            val segment2 = Segment(
                start = segment.middlePoint,
                end = segment.end,
                curve = Quadratic(cp2)
            )

            // Each half's length comes from Segment.length of a segment with a Quadratic curve.
            return segment1.length + segment2.length
        }

        override fun iterator(): Iterator<Point> = points.iterator()

        override fun toString(): String {
            return "Cubic(cp1=$cp1, cp2=$cp2)"
        }

        /**
         * Equal only when both control points match in order, so swapping cp1 and cp2 gives a
         * different curve.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Cubic) return false

            if (cp1 != other.cp1) return false
            if (cp2 != other.cp2) return false

            return true
        }

        override fun hashCode(): Int {
            var result = cp1.hashCode()
            result = 31 * result + cp2.hashCode()
            return result
        }

        companion object {
            /**
             * 101 sample indices; dividing by the last one, 100, gives the ratios 0, 0.01, ..., 1.
             */
            private val samples = 0..100
            private val sampleMax = samples.last.toFloat()
            /**
             * Built on first use and then shared by every Cubic.
             */
            private val ratios = lazy {
                samples.mapNotNull { UnitRatio(it / sampleMax) }
            }

            fun sampleRatios(): List<UnitRatio> {
                return ratios.value
            }

        }

        // Samples the curve into short straight segments and returns the ratio of the first one containing the point.
        override fun intersectionT(start: Point, point: Point, end: Point): UnitRatio? = sampleRatios()
            .asSequence()
            .map {
                // Each sampled ratio becomes a point on the curve, so consecutive points form 100
                // straight chords.
                pointOf(
                    x = xAt(start, end, it),
                    y = yAt(start, end, it),
                )
            }
            .zipWithNext { a, b -> Segment(a, b) }
            .mapIndexed { index, segment ->
                index to segment
            }
            .mapNotNull {
                // A chord's index is also the index of its first sample, so the result is that
                // chord's starting ratio: a point between samples 37 and 38 gives 37 / 100 = 0.37,
                // rounded down to the 1/100 grid.
                val t = it.first.toFloat()
                val segment = it.second

                if (segment.intersects(point)) {
                    UnitRatio(t / sampleMax)
                } else {
                    null
                }
            }
            .firstOrNull()

        override fun split(
            start: Point,
            point: Point,
            end: Point
        ): Pair<Segment, Segment>? {

            // Null when no chord contains the point, and split then returns null too.
            val t = intersectionT(
                start = start,
                point = point,
                end = end
            )

            if (t != null) {
                // de Casteljau subdivision at t: q1 to q3 interpolate along the control polygon,
                // r1 and r2 along those, and b is the point on the curve at t.
                val q1 = (cp1 - start) * t + start
                val q2 = (cp2 - cp1) * t + cp1
                val q3 = (end - cp2) * t + cp2
                val r1 = (q2 - q1) * t + q1
                val r2 = (q3 - q2) * t + q2
                val b = (r2 - r1) * t + r1

                // The first half keeps start and takes q1 and r1 as control points; the second
                // takes r2 and q3 and keeps end.
                val curve1 = Curve.build(q1, r1)

                // The halves meet at b, not at point; they can differ slightly because t was
                // snapped to the sample grid.
                val segment1 = Segment(
                    start = start,
                    end = b,
                    curve = curve1
                )

                val curve2 = Curve.build(r2, q3)

                val segment2 = Segment(
                    start = b,
                    end = end,
                    curve = curve2
                )

                return segment1 to segment2
            } else {
                return null
            }
        }

        /**
         * With start.x 0, cp1.x 0, cp2.x 10, end.x 10 and t 0.5 this gives 0 + 0 + 3.75 + 1.25 =
         * 5.
         */
        override fun xAt(start: Point, end: Point, t: UnitRatio): Float {
            return (
                ((1f - t).pow(3) * start.x)
                    + ((1 - t).pow(2) * 3 * t * cp1.x)
                    + (3 * (1 - t) * t.pow(2) * cp2.x)
                    + (t.pow(3) * end.x)
                )
        }
    }

    /**
     * Quadratic Bezier with one control point between start and end.
     */
    class Quadratic(
        val cp: Point
    ): Curve {

        private val points = listOf(cp)

        override fun minus(point: Point): Quadratic = Quadratic(cp - point)

        override fun times(times: Float): Quadratic = Quadratic(cp * times)

        override fun yAt(start: Point, end: Point, t: UnitRatio): Float {
            // Power form (start - 2cp + end)t² + 2(cp - start)t + start of the Bernstein
            // polynomial; start.y 0, cp.y 10, end.y 0 at t 0.5 gives -5 + 10 + 0 = 5.
            return (start.y - (cp.y * 2) + end.y) * t.pow(2) + (2 * (cp.y - start.y) * t) + start.y
        }

        // Closed-form arc length of a quadratic Bezier curve.
        override fun segmentLength(segment: Segment): Float {

            // a and b are the t² and t coefficients of the curve, so its derivative is 2at + b.
            val a = segment.start - cp * 2.0f + segment.end
            val b: Point = cp * 2.0f - segment.start * 2.0f

            // These are the coefficients of the squared speed, termA t² + termB t + termC.
            val termA = 4 * (a.x.pow(2) + a.y.pow(2))
            val termB = 4 * (a.x * b.x + a.y * b.y)
            val termC = b.x.pow(2) + b.y.pow(2)

            // sabc is twice the speed at t = 1 and twoSqrtC twice the speed at t = 0; the return
            // integrates the speed over t from 0 to 1.
            val sabc = 2 * sqrt(termA + termB + termC)
            val sqrtA = sqrt(termA)
            val twoASqrtA = 2 * termA * sqrtA
            val twoSqrtC = 2 * sqrt(termC)
            val bBySqrtA = termB / sqrtA

            return (
                (
                    twoASqrtA * sabc
                        + sqrtA * termB * (sabc - twoSqrtC)
                        + (4 * termC * termA - termB * termB) *
                        ln((2 * sqrtA + bBySqrtA + sabc) / (bBySqrtA + twoSqrtC))
                    ) / (4 * twoASqrtA)
                )
        }

        override fun iterator(): Iterator<Point> = points.iterator()

        override fun toString(): String {
            return "Quadratic(cp=$cp)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Quadratic) return false

            if (cp != other.cp) return false

            return true
        }

        override fun hashCode(): Int {
            return cp.hashCode()
        }

        override fun intersectionT(
            start: Point,
            point: Point,
            end: Point
        ): UnitRatio? {

            // Setting the curve equal to point gives (start - 2cp + end)t² + 2(cp - start)t +
            // start - point = 0; this is the square root of its discriminant, worked per axis.
            val sqrt = sqrt(
                cp.pow(2) - start * end + start * point - cp * 2f * point + end * point
            )

            // The two roots of that equation, each with one candidate per axis; flatten lists the
            // components of the first root before those of the second, and the first value
            // UnitRatio.of accepts is returned.
            return listOf(
                (start - cp + sqrt) / (start - cp * 2f + end),
                (-start + cp + sqrt) / (-start + cp * 2f - end)
            )
                .flatten()
                .asSequence()
                .mapNotNull {
                    UnitRatio.of(it.toFloat())
                }
                .firstOrNull()
        }

        override fun split(
            start: Point,
            point: Point,
            end: Point
        ): Pair<Segment, Segment>? {

            val t = intersectionT(
                start = start,
                point = point,
                end = end
            )

            if (t != null) {
                // The same subdivision as the cubic one with one level fewer: r is the point on
                // the curve at t, q1 controls the first half and q2 the second.
                val q1 = (cp - start) * t + start
                val q2 = (end - cp) * t + cp
                val r = (q2 - q1) * t + q1

                val curve1 = Curve.build(q1)
                val segment1 = Segment(
                    start = start,
                    end = r,
                    curve = curve1
                )

                val curve2 = Curve.build(q2)
                val segment2 = Segment(
                    start = r,
                    end = end,
                    curve = curve2
                )

                return segment1 to segment2
            } else {
                return null
            }
        }

        override fun xAt(start: Point, end: Point, t: UnitRatio): Float {
            return ((start.x - (cp.x * 2) + end.x) * t.pow(2) + (2 * (cp.x - start.x) * t) + start.x)
        }
    }

    /**
     * Straight line with no control points, so it iterates nothing and build returns it for an
     * empty list.
     */
    object Linear : Curve {
        private val points = emptyList<Point>()

        override fun yAt(start: Point, end: Point, t: UnitRatio): Float {
            return start.y + ((end.y - start.y) * t)
        }

        override fun segmentLength(segment: Segment): Float {
            return segment.start.distanceTo(segment.end)
        }

        override fun iterator(): Iterator<Point> = points.iterator()

        /**
         * There are no control points to move or scale, so both operators return the same object.
         */
        override fun minus(point: Point): Curve {
            return Linear
        }

        override fun times(times: Float): Curve {
            return Linear
        }

        /**
         * Per axis, the fraction of the way from start to point over start to end; with start (0,
         * 0), end (10, 0) and point (4, 0) the x candidate is 4 / 10 = 0.4.
         */
        override fun intersectionT(
            start: Point,
            point: Point,
            end: Point
        ): UnitRatio? = ((start - point) / (start - end))
            .asIterable()
            .asSequence()
            .mapNotNull {
                UnitRatio.of(it.toFloat())
            }
            .firstOrNull()

        override fun split(
            start: Point,
            point: Point,
            end: Point
        ): Pair<Segment, Segment>? {

            // The ratio only decides whether to split; the two halves meet at point itself.
            return intersectionT(
                start = start,
                point = point,
                end = end
            )?.let {

                val segment1 = Segment(
                    start = start,
                    end = point
                )

                val segment2 = Segment(
                    start = point,
                    end = end
                )

                return segment1 to segment2
            }
        }

        override fun xAt(start: Point, end: Point, t: UnitRatio): Float {
            return start.x + ((end.x - start.x) * t)
        }
    }

    /**
     * Maps a control point count to a curve type: 0 to Linear, 1 to Quadratic, 2 to Cubic, and
     * throws IllegalStateException for more.
     */
    companion object CurveBuilder {

        fun fromList(points: List<Point>): Curve {
            return build(*points.toTypedArray())
        }

        fun build(vararg points: Point): Curve {

            return if (points.isEmpty()) {
                Linear
            } else if (points.size == 1) {
                Quadratic(
                    cp = points.single()
                )
            } else if (points.size == 2) {
                Cubic(
                    cp1 = points[0],
                    cp2 = points[1]
                )
            } else {
                error("Unsupported number of Bezier control points")
            }
        }
    }
}
