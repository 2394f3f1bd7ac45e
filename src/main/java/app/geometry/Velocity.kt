/*
 * Stores a two-component velocity in a single Long, with x's raw float bits in the high 32 bits
 * and y's in the low 32. Each operator unpacks both floats, computes each component separately and
 * repacks them in the same layout. Masking y's bits with 0xFFFFFFFFL stops the sign extension of a
 * negative raw int from overwriting the x half.
 */
package app.geometry

/**
 * A vector with two components, x and y, which represent a quantity per unit time: distance over
 * time.
 */
@kotlin.jvm.JvmInline
value class Velocity(val packedValue: Long) {

    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    fun copy(x: Float = this.x, y: Float = this.y): Velocity =
        Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    operator fun minus(other: Velocity): Velocity {
        val newX = x - other.x
        val newY = y - other.y
        return Velocity((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun plus(other: Velocity): Velocity {
        val newX = x + other.x
        val newY = y + other.y
        return Velocity((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    operator fun times(operand: Float): Velocity {
        val newX = x * operand
        val newY = y * operand
        return Velocity((newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    override fun toString(): String = "($x, $y) px/sec"

    companion object {
        /** Zero */
        val Zero: Velocity = Velocity(0L)
    }
}
