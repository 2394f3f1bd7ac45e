package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * A CornerSize that always returns a given size in Dp.
 *
 * @param size a size (in Dp) to be returned as a corner size.
 */
class DpCornerSize(val size: Float) : CornerSize {

    /**
     * shapeSize is ignored, so the result depends only on size and density.
     */
    override fun toPx(shapeSize: Size, density: Density): Float {
        return with(density) { Dp(size).toPx() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false
        // equals and hashCode must agree, so both go through Dp on size.
        if (Dp(size) != Dp(other.size)) return false
        return true
    }

    override fun hashCode(): Int {
        return Dp(size).hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $size.dp)"
    }
}
