package com.quadaro.mindmeister.data.model.layouter

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A position in two dimensions. [ImmutablePoint] answers every operation with a new point,
 * [MutablePoint] changes itself and returns itself. Iterating a point gives x, then y.
 */
interface Point : Iterable<Float> {
    val x: Float
    val y: Float

    override fun iterator(): Iterator<Float> = listOf(x, y).iterator()

    /**
     * Both coordinates, x first.
     */
    val xy: List<Coordinate>
        get() = listOf(Coordinate.X(x), Coordinate.Y(y))

    /**
     * This point turned by [rotation] radians around [origin], as a new point; a positive angle
     * turns from the x axis towards the y axis.
     */
    fun rotateBy(rotation: Float, origin: Point): Point {
        val dx = x - origin.x
        val dy = y - origin.y
        val cos = cos(rotation)
        val sin = sin(rotation)
        return pointOf(origin.x + dx * cos - dy * sin, origin.y + dx * sin + dy * cos)
    }

    fun offset(dx: Float = 0f, dy: Float = 0f): Point

    fun offset(point: Point): Point = offset(point.x, point.y)

    /**
     * The vector from [other] to this point.
     */
    fun offsetTo(other: Point): Point

    operator fun plus(other: Point): Point

    operator fun plus(other: Float): Point

    operator fun minus(other: Point): Point

    operator fun minus(other: Float): Point

    operator fun times(ratio: UnitRatio): Point = times(ratio.value)

    operator fun times(times: Float): Point

    operator fun times(point: Point): Point

    operator fun div(point: Point): Point

    operator fun div(times: Float): Point

    operator fun unaryMinus(): Point

    /**
     * Each coordinate raised to the power [n], as a new point.
     */
    fun pow(n: Int): Point = pointOf(x.pow(n), y.pow(n))

    /**
     * The coordinate of this point on the axis [coordinate] names.
     */
    operator fun get(coordinate: Coordinate): Coordinate = when (coordinate) {
        is Coordinate.X -> Coordinate.X(x)
        is Coordinate.Y -> Coordinate.Y(y)
    }

    fun distanceOnXTo(other: Point): Float = abs(x - other.x)

    fun distanceOnYTo(other: Point): Float = abs(y - other.y)

    /**
     * For example, the distance from (0, 0) to (3, 4) is 5.
     */
    fun distanceTo(other: Point): Float {
        val dx = distanceOnXTo(other)
        val dy = distanceOnYTo(other)
        return sqrt(dx * dx + dy * dy)
    }
}
