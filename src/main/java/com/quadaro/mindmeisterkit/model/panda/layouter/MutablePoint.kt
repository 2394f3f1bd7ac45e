/*
 * Mutable 2D point: every arithmetic operator changes the receiver in place and returns that same
 * object, so an expression like a + b alters a. applyMinValues and applyMaxValues keep running
 * minimum and maximum bounds.
 */
package com.quadaro.mindmeisterkit.model.panda.layouter

import kotlin.math.max
import kotlin.math.min

data class MutablePoint(override var x: Float = 0f, override var y: Float = 0f) : Point {
    companion object {
        val zero: MutablePoint
            get() = mutablePointOf(0f, 0f)
    }

    constructor(other: Point) : this(other.x, other.y)

    /**
     * Keeps the larger value on each axis; for example (1,5) with (3,2) becomes (3,5). Repeated
     * calls grow a bounding corner.
     */
    fun applyMaxValues(other: Point) {
        x = max(x, other.x)
        y = max(y, other.y)
    }

    fun applyMinValues(other: Point) {
        x = min(x, other.x)
        y = min(y, other.y)
    }

    /**
     * Dividing by zero follows Float rules and gives infinities or NaN instead of throwing.
     */
    override fun div(times: Float): Point = also {
        x /= times
        y /= times
    }

    override fun minus(other: Point): Point = also {
        x -= other.x
        y -= other.y
    }

    override fun offsetTo(other: Point): Point = also {
        x -= other.x
        y -= other.y
    }

    override fun plus(other: Point): Point = also {
        x += other.x
        y += other.y
    }

    operator fun plusAssign(other: Point) {
        plus(other)
    }

    override fun times(times: Float): Point = also {
        x *= times
        y *= times
    }

    override fun unaryMinus(): Point = also {
        x = -x
        y = -y
    }

    override fun minus(other: Float): Point = also {
        x -= other
        y -= other
    }

    override fun offset(
        dx: Float,
        dy: Float,
    ): Point =
        also {
            x += dx
            y += dy
        }

    override fun plus(other: Float): Point = also {
        x += other
        y += other
    }

    override fun times(point: Point): Point = also {
        x *= point.x
        y *= point.y
    }
}

fun mutablePointOf(
    x: Float,
    y: Float,
) = MutablePoint(x, y)
