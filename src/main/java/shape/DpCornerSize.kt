package shape

/**
 * A CornerSize that always returns a given size in Dp.
 *
 * @param size a size (in Dp) to be returned as a corner size.
 */
class DpCornerSize(val size: Float) : CornerSize {

    /**
     * shapeSize is ignored, so the result depends only on size and density.
     */
    override fun toPx(shapeSize: Long, density: a0.d_2): Float {
        return density.y1(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false
        // equals and hashCode must agree, so both go through a0.h_2 on size.
        if (!a0.h_2.s(size, other.size)) return false
        return true
    }

    override fun hashCode(): Int {
        return a0.h_2.t(size)
    }

    override fun toString(): String {
        return "CornerSize(size = $size.dp)"
    }
}
