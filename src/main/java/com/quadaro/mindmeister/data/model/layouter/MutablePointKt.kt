/*
 * Shorthand for building a MutablePoint from explicit x and y.
 */
@file:JvmName("MutablePointKt")

package com.quadaro.mindmeister.data.model.layouter

fun mutablePointOf(x: Float, y: Float) = MutablePoint(x, y)
