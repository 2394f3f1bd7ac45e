/*
 * Packs x and y into a Velocity, x high, y low.
 */
package app.geometry

fun velocityOf(x: Float, y: Float): Velocity =
    Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))
