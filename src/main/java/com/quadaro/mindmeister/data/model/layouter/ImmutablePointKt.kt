/*
 * Builds ImmutablePoints: numbers of any type go through toFloat, and a single Coordinate becomes
 * a point on its own axis, with the other value set to 0.
 */
@file:JvmName("ImmutablePointKt")

package com.quadaro.mindmeister.data.model.layouter

fun pointOf(x: Number, y: Number): ImmutablePoint = ImmutablePoint(x.toFloat(), y.toFloat())

fun pointOf(coordinate: Coordinate): ImmutablePoint {
    val x: Float
    val y: Float
    when (coordinate) {
        is Coordinate.X -> {
            x = coordinate.value
            y = 0f
        }
        is Coordinate.Y -> {
            x = 0f
            y = coordinate.value
        }
    }
    return pointOf(x, y)
}
