/*
 * Mutable two-dimensional point whose arithmetic overrides change the receiver in place and return
 * it instead of a new point, so a + b alters a and the result is a itself. Keep this in mind
 * before reusing a point or passing it on; the data class copy() gives an independent instance.
 * applyMinValues and applyMaxValues keep per-axis extremes across repeated calls.
 */
package com.quadaro.mindmeister.data.model.layouter

import kotlin.math.max
import kotlin.math.min

/** A Point is a position with 2 dimensions. */
data class MutablePoint(
    override var x: Float = 0.0f,
    override var y: Float = 0.0f
) : Point {

    override val xy: List<Coordinate>
        get() = super.xy

    override fun rotateBy(rotation: Float, origin: Point): Point = super.rotateBy(rotation, origin)

    override fun offset(dx: Float, dy: Float): Point {
        this.x += dx
        this.y += dy
        return this
    }

    /**
     * Example: (3,5) with (4,1) becomes (3,1); each axis is taken independently, so the result may
     * match neither input.
     */
    fun applyMinValues(other: Point) {
        this.x = min(this.x, other.x)
        this.y = min(this.y, other.y)
    }

    fun applyMaxValues(other: Point) {
        this.x = max(this.x, other.x)
        this.y = max(this.y, other.y)
    }

    override fun offset(point: Point): Point = super.offset(point)

    override fun offsetTo(other: Point): Point {
        this.x -= other.x
        this.y -= other.y
        return this
    }

    /**
     * Adds the scalar to both axes; after val c = a + 1f, c and a are the same object.
     */
    override operator fun plus(other: Float): Point {
        this.x += other
        this.y += other
        return this
    }

    override fun plus(other: Point): Point {
        this.x += other.x
        this.y += other.y
        return this
    }

    /**
     * Lets a += b run through plus, which already mutates this point; the returned reference is
     * discarded.
     */
    operator fun plusAssign(other: Point) {
        this.plus(other)
    }

    override operator fun minus(other: Float): Point {
        this.x -= other
        this.y -= other
        return this
    }

    override fun minus(other: Point): Point {
        this.x -= other.x
        this.y -= other.y
        return this
    }

    override fun times(ratio: UnitRatio): Point = super.times(ratio)

    override fun times(times: Float): Point {
        this.x *= times
        this.y *= times
        return this
    }

    override fun times(point: Point): Point {
        this.x *= point.x
        this.y *= point.y
        return this
    }

    override fun div(point: Point): Point {
        this.x /= point.x
        this.y /= point.y
        return this
    }

    override fun div(times: Float): Point {
        this.x /= times
        this.y /= times
        return this
    }

    override operator fun unaryMinus(): Point {
        this.x = -x
        this.y = -y
        return this
    }

    override fun toString(): String = "p(${this.x}, ${this.y})"

    override fun get(coordinate: Coordinate): Coordinate = super.get(coordinate)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another MutablePoint can match, so an ImmutablePoint with the same coordinates is
        // not equal.
        if (other != null && other is MutablePoint) {
            return this.x.compareTo(other.x) == 0 && this.y.compareTo(other.y) == 0
        }

        return false
    }

    override fun hashCode(): Int {
        var result = this.x.hashCode()
        result = 31 * result + this.y.hashCode()
        return result
    }

    companion object {
        /**
         * A getter, so each access builds a fresh point; mutating one never changes what the next
         * zero returns.
         */
        val zero: MutablePoint
            get() = mutablePointOf(0.0f, 0.0f)
    }
}
