/*
 * Float and integer helpers for interpolation: an approximate cube root and linear blends between
 * two values.
 */
package util.extensions

fun cubeRoot(x : Float) : Float {
    var y : Float
    var x2 : Float
    val magicNumber : Float = 0.33333333f
    val magic = 709952852
    // initial guess taken from the raw float bits, refined by two Newton steps
    val i : Int = ((java.lang.Float.floatToRawIntBits(x).toLong() and 0x1ffffffffL) / 3).toInt() + magic
    y = java.lang.Float.intBitsToFloat(i)
    x2 = y * y
    y -= (y - (x / x2)) * magicNumber
    x2 = y * y
    y -= (y - (x / x2)) * magicNumber
    return y
}

/**
 * A fraction of 0 gives start and 1 gives stop; values outside 0..1 extrapolate.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return (1 - fraction) * start + fraction * stop
}

/**
 * Rounds the scaled offset, so blending 10 to 20 at 0.25 gives 10 + round(2.5) = 13.
 */
fun lerpInt(start: Int, stop: Int, fraction: Float): Int {
    return start + Math.round(fraction * (stop - start).toDouble()).toInt()
}
