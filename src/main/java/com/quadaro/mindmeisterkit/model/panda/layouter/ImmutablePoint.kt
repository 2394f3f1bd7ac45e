/*
 * Immutable 2D point: every arithmetic operation returns a new ImmutablePoint built by pointOf and
 * leaves the receiver unchanged, so instances can be shared. The pointOf overloads build points
 * from Float, Int or Long coordinates.
 */
package com.quadaro.mindmeisterkit.model.panda.layouter

data class ImmutablePoint(override val x: Float, override val y: Float) : Point {
    companion object {
        val zero: Point = pointOf(0f, 0f)
    }

    override fun div(times: Float): Point = pointOf(x / times, y / times)

    override fun minus(other: Point): Point = pointOf(x - other.x, y - other.y)

    /**
     * Gives the same result as minus(Point), the vector from other to this; for example (5,3)
     * offsetTo (2,1) gives (3,2).
     */
    override fun offsetTo(other: Point): Point = pointOf(x - other.x, y - other.y)

    override fun plus(other: Point): Point = pointOf(x + other.x, y + other.y)

    override fun times(times: Float): Point = pointOf(x * times, y * times)

    override fun unaryMinus(): Point = pointOf(-x, -y)

    override fun minus(other: Float): Point = pointOf(x - other, y - other)

    override fun plus(other: Float): Point = pointOf(x + other, y + other)

    override fun times(point: Point): Point = pointOf(x * point.x, y * point.y)

    override fun offset(
        dx: Float,
        dy: Float,
    ): Point = pointOf(x + dx, y + dy)
}

fun pointOf(
    x: Float,
    y: Float,
) = ImmutablePoint(x, y)

fun pointOf(
    x: Int,
    y: Int,
) = ImmutablePoint(x.toFloat(), y.toFloat())

/**
 * Long values above 2^24 in magnitude may be rounded when converted to Float.
 */
fun pointOf(
    x: Long,
    y: Long,
) = ImmutablePoint(x.toFloat(), y.toFloat())
