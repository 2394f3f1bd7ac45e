package com.quadaro.mindmeister.data.model.layouter

/**
 * A value on one axis of a [Point].
 */
sealed class Coordinate {
    abstract val value: Float

    abstract operator fun unaryMinus(): Coordinate

    data class X(override val value: Float) : Coordinate() {
        constructor(value: Int) : this(value.toFloat())

        override fun unaryMinus() = X(-value)
    }

    data class Y(override val value: Float) : Coordinate() {
        constructor(value: Int) : this(value.toFloat())

        override fun unaryMinus() = Y(-value)
    }
}
