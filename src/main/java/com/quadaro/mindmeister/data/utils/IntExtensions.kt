/*
 * Returns the receiver plus one, so Int.MAX_VALUE wraps to Int.MIN_VALUE.
 */
package com.quadaro.mindmeister.data.utils

fun Int.plusOne() = this + 1
