/*
 * Float and Int arithmetic on a UnitRatio's wrapped value that returns plain Floats; for example,
 * 1 - UnitRatio.middle gives 0.5f.
 */
@file:JvmName("TKt")

package com.quadaro.mindmeister.data.model.layouter

operator fun Float.minus(ratio: UnitRatio): Float = this - ratio.value
operator fun UnitRatio.times(other: Float): Float = value * other
operator fun Float.times(ratio: UnitRatio): Float = this * ratio.value
operator fun Int.minus(ratio: UnitRatio): Float = this - ratio.value
