/*
 * Point helpers: the angle via atan2(y, x) in radians, scalar-first operators, a per-axis square
 * root, and Float equality within 0.01.
 */
@file:JvmName("PointKt")

package com.quadaro.mindmeister.data.model.layouter

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

private const val POSITION_PRECISION = 0.01

fun atan2(point: Point): Float = atan2(y = point.y, x = point.x)
operator fun Float.times(point: Point): Point = point * this
operator fun Float.div(point: Point): Point = point.div(this)

fun sqrt(point: Point): Point = pointOf(
    x = sqrt(point.x.toDouble()).toFloat(),
    y = sqrt(point.y.toDouble()).toFloat()
)

/**
 * The comparison is strict: 1.005f against 1f is true, while 1.02f against 1f is false.
 */
infix fun Float.equalsWithPrecision(other: Float): Boolean {
    return abs(this - other) < POSITION_PRECISION
}
