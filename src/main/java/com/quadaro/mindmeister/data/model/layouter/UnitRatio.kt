package com.quadaro.mindmeister.data.model.layouter

import kotlin.jvm.JvmInline
import kotlin.math.abs
import kotlin.math.pow

/** A Value t in the Range 0 to 1 describes a position between 1 and 2 other values based on a ratio between
 * 1 @ t == 0 and the other @ t == 1
 * float value */
@JvmInline
value class UnitRatio private constructor(
    val value: Float
) {
    init {
        // Only the private constructor reaches this check; invoke returns null for values outside
        // 0..1, NaN included, instead of throwing.
        require(value in UnitRatio.range)
    }

    /**
     * Compute the pow of the Float using [Math.pow]().
     */
    fun pow(x: Int): Float = value.pow(x)

    fun abcRatio(): Float {
        // B = t² + (1 - t)² is at least 0.5 on 0..1, so the division never hits zero. At t = 0.5
        // the result is 1; at t = 0 it is 0.
        val B = pow(2) + (1f - this).pow(2)
        val OSE = abs((B - 1f) / B)
        return OSE
    }

    /**
     * At t = 0.5: OS = 0.25, B = 0.5, so the result is 0.5.
     */
    fun projectionRatio(): Float {
        val OS = (1f - this).pow(2)
        val B = pow(2) + OS
        return OS / B
    }

    override fun toString(): String = "t(value=$value)"

    companion object {
        val range = 0.0..1.0
        val start = UnitRatio(0.0f)
        val middle = UnitRatio(0.5f)
        val end = UnitRatio(1.0f)
        operator fun invoke(value: Float): UnitRatio? = if (value in range) {
            UnitRatio(value)
        } else {
            null
        }

        fun of(value: Float): UnitRatio? = invoke(value)
    }
}
