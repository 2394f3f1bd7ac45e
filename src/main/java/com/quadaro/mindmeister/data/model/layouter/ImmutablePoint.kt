/*
 * Two-dimensional value point whose arithmetic defined here builds a new point through pointOf and
 * leaves the receiver unchanged, so the shared zero instance is never altered by it. Equality is
 * exact per coordinate and only holds against another ImmutablePoint.
 */
package com.quadaro.mindmeister.data.model.layouter

/** A Point is a position with 2 dimensions. */
data class ImmutablePoint(
    override val x: Float,
    override val y: Float
) : Point {
    override operator fun plus(other: Point): Point = pointOf(x + other.x, y + other.y)

    override operator fun plus(other: Float): Point = pointOf(x + other, y + other)

    override operator fun minus(other: Point): Point = pointOf(x - other.x, y - other.y)

    override operator fun minus(other: Float): Point = pointOf(x - other, y - other)

    /**
     * Same result as minus(other), the vector from other to this; for example, (5,3) offsetTo
     * (2,1) gives (3,2).
     */
    override fun offsetTo(other: Point): Point = pointOf(x - other.x, y - other.y)

    override fun offset(dx: Float, dy: Float): Point = pointOf(x + dx, y + dy)

    override operator fun unaryMinus(): Point = pointOf(-x, -y)

    override fun times(ratio: UnitRatio): Point = super.times(ratio)

    override operator fun times(times: Float): Point = pointOf(x * times, y * times)

    override operator fun times(point: Point): Point = pointOf(x * point.x, y * point.y)

    /**
     * Divides component by component; under Float rules, a zero component in point yields Infinity
     * or NaN rather than an exception.
     */
    override operator fun div(point: Point): Point = pointOf(x / point.x, y / point.y)

    override operator fun div(times: Float): Point = pointOf(x / times, y / times)

    override fun toString(): String = "p($x, $y)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other != null && other is ImmutablePoint) {
            // compareTo makes NaN equal NaN and 0f differ from -0f, which keeps equals consistent
            // with Float.hashCode below.
            return x.compareTo(other.x) == 0 && y.compareTo(other.y) == 0
        }

        return false
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    companion object {
        val zero: Point = pointOf(0f, 0f)
    }
}
