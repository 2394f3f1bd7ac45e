/*
 * Shared 2D point contract. Whether operators return new objects or modify the receiver depends on
 * the implementing class. Jackson builds an ImmutablePoint whenever a Point is deserialized.
 * Default methods add conversions, distances, midpoint and power.
 */
package com.quadaro.mindmeisterkit.model.panda.layouter

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

@JsonDeserialize(`as` = ImmutablePoint::class)
interface Point {
    val x: Float
    val y: Float

    fun asImmutable(): ImmutablePoint {
        return this as? ImmutablePoint ?: ImmutablePoint(x, y)
    }

    /**
     * Returns the same instance when it is already mutable, so later changes affect the original;
     * otherwise it makes a copy.
     */
    fun asMutablePoint(): MutablePoint {
        return this as? MutablePoint ?: MutablePoint(x, y)
    }

    fun distanceOnXTo(other: Point) = kotlin.math.abs(offsetXTo(other))

    fun distanceOnYTo(other: Point) = kotlin.math.abs(y - other.y)

    /**
     * Euclidean distance built from the per-axis distances; for example (0,0) to (3,4) gives
     * sqrt(9+16)=5.
     */
    fun distanceTo(point: Point) = sqrt(point.distanceOnXTo(this).pow(2f) + point.distanceOnYTo(this).pow(2f))

    operator fun div(times: Float): Point

    // Each midpoint coordinate is the average of the two points' coordinates.
    fun getMidpointBetween(other: Point) =
        pointOf(
            (x + other.x) / 2,
            (y + other.y) / 2,
        )

    infix operator fun minus(other: Point): Point

    infix operator fun minus(other: Float): Point

    fun offset(d: Point) = offset(d.x, d.y)
    fun offset(d: Float) = offset(d, d)

    fun offset(
        dx: Float = 0f,
        dy: Float = 0f,
    ): Point

    fun offsetTo(other: Point): Point

    fun offsetXTo(other: Point): Float = x - other.x

    operator fun plus(other: Point): Point

    operator fun plus(other: Float): Point

    fun pow(n: Int) = pointOf(x.toDouble().pow(n).toFloat(), y.toDouble().pow(n).toFloat())

    operator fun times(times: Float): Point

    operator fun times(point: Point): Point

    operator fun unaryMinus(): Point
}

/**
 * Passes y first, which gives the vector's angle in radians, between -pi and pi.
 */
fun Point.atan2() = kotlin.math.atan2(y, x)

/**
 * True only when the absolute difference is strictly below POSITION_PRECISION.
 */
fun Float.equalsWithPrecision(other: Float): Boolean {
    val difference = abs(this - other)
    return difference < POSITION_PRECISION
}

private const val POSITION_PRECISION = 0.0001
