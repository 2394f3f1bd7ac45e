/*
 * Factory for corner sizes: a constant zero, percent-based sizes and Dp-based sizes that density
 * converts to pixels.
 */
package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

object CornerSizes {
    val ZERO = object : CornerSize {
        override fun toPx(shapeSize: Size, density: Density): Float = 0f

        override fun toString(): String = "ZeroCornerSize"
    }

    /**
     * A percent outside 0..100 makes PercentCornerSize throw IllegalArgumentException.
     */
    fun ofPercent(percent: Int): CornerSize = PercentCornerSize(percent.toFloat())
    fun ofSize(size: Float): CornerSize = DpCornerSize(size)
}
