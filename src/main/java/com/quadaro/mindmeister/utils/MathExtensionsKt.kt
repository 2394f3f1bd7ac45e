package com.quadaro.mindmeister.utils

/**
 * Converts an angle in radians to degrees
 * @receiver Float in radians
 * @return Float in degrees
 */
fun Float.toDegrees(): Float = Math.toDegrees(toDouble()).toFloat()
