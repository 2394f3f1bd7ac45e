/*
 * Scales a length to one third, so 9f becomes 3f.
 */
package app.shapes

object DimensionScale {
    fun oneThird(length: Float): Float = length / 3f
}
