package shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

/**
 * A CornerSize that returns a percent of the shape size.
 *
 * @param percent a percent of the size that the radius should be. Must be between 0 and 100
 * inclusive.
 */
class PercentCornerSize(val percent: Float) : CornerSize {

    init {
        if (percent < 0 || percent > 100) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    override fun toPx(shapeSize: Size, density: Density): Float {
        // percent 25 scales the minDimension of shapeSize by 0.25.
        return shapeSize.minDimension * (percent / 100f)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false
        // compareTo makes -0f and 0f unequal and NaN equal to itself, which matches
        // Float.hashCode.
        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
