package shape

/**
 * defaultShape is built on first access to this object and uses 50 percent on every corner.
 */
object RoundedCornerShapes {
    /**
     * The default shape: [RoundedCornerShape] with percent = 50.
     */
    val defaultShape: RoundedCornerShape = ofPercent(50)

    /**
     * [RoundedCornerShape] with the specified [percent] for all of the corners.
     */
    fun ofPercent(percent: Int): RoundedCornerShape {
        // The percent range is not checked here; PercentCornerSize checks it.
        return ofCorner(CornerSizes.ofPercent(percent))
    }

    /**
     * [RoundedCornerShape] with the specified [CornerSize] for all of the corners.
     */
    fun ofCorner(corner: CornerSize): RoundedCornerShape =
        RoundedCornerShape(corner, corner, corner, corner)

    /**
     * [RoundedCornerShape] with the specified [Dp] for all of the corners.
     */
    fun ofSize(size: Float): RoundedCornerShape {
        return ofCorner(CornerSizes.ofSize(size))
    }

    /**
     * [RoundedCornerShape] with the specified [Dp]s for each of the corners.
     */
    fun ofSizes(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float): RoundedCornerShape {
        // Named arguments keep each size matched to its corner, whatever the constructor's
        // parameter order.
        return RoundedCornerShape(
            topStart = CornerSizes.ofSize(topStart),
            topEnd = CornerSizes.ofSize(topEnd),
            bottomEnd = CornerSizes.ofSize(bottomEnd),
            bottomStart = CornerSizes.ofSize(bottomStart)
        )
    }
}
