/*
 * Holds per-side insets. horizontal and vertical add the opposite sides, negate flips the sign of
 * every side, and symmetric(8, 4) gives 8 on the left and right and 4 on the top and bottom.
 */
package app.shapes

data class Padding(val left: Float = 0f, val top: Float = 0f, val right: Float = 0f, val bottom: Float = 0f) {

    fun negate() = Padding(-left, -top, -right, -bottom)

    val horizontal: Float
        get() = left + right

    val vertical: Float
        get() = top + bottom

    companion object {

        fun uniform(value: Float) = Padding(value, value, value, value)

        fun symmetric(horizontal: Float, vertical: Float) = Padding(horizontal, vertical, horizontal, vertical)
    }
}
