/*
 * Holds the spacing defaults for each layout, all of which can be overridden through the
 * constructor. It also derives the values that depend on the layout, the shape or the stroke
 * width.
 */
package app.shapes

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.Shape

/**
 * Spacing, padding and size values used when laying out the map for each layout.
 */
class LayoutSpacing(
    val listHorizontalSpacing: Float = 38f,
    val listFirstChildVerticalSpace: Float = 24f,
    val listVerticalSpacing: Float = 19f,
    val listLineParentExitDistance: Float = 16f,
    val listLineHorizontalSpacing: Float = 16f,

    val mindMapLineParentExitDistance: Float = 16f,
    val mindMapHorizontalSpacing: Float = 50f,
    val mindMapVerticalSpacing: Float = 13f,
    val mindMapVerticalTreeSpace: Float = 19f,

    val orgChartHorizontalSpacing: Float = 24f,
    val orgChartVerticalSpacing: Float = 54f,
    val orgChartParentExitDistance: Float = 27f,

    val strokeWidthMedium: Float = 1.5f,
    val boundaryPadding: Float = 30f,
    val boundaryPaddingCloud: Float = 30f,
    val collapsePointSize: Float = 12f
) {

    /**
     * Only cloud shapes take the cloud padding; with the defaults, both paddings are 30.
     */
    fun boundaryPaddingFor(shape: Shape): Float {
        return when (shape) {
            Shape.CLOUD -> boundaryPaddingCloud
            else -> boundaryPadding
        }
    }

    /**
     * Adds the stroke on both sides; the defaults give 12 + 2 × 1.5 = 15.
     */
    fun collapsePointDiameter(strokeWidth: Float) = collapsePointSize + (strokeWidth * 2)

    /**
     * Exit distance plus the collapse-point radius; a mind map with stroke 1.5 gives 16 + 15 / 2 =
     * 23.5.
     */
    fun boundaryOffset(layouts: Layout, strokeWidth: Float): Float {
        return (parentExitDistanceFor(layouts) + collapsePointDiameter(strokeWidth) / 2)
    }

    /**
     * Org charts return their horizontal spacing, while the other layouts return their vertical
     * spacing.
     */
    fun spacingFor(layout: Layout): Float {
        return when (layout) {
            Layout.MIND_MAP -> mindMapVerticalSpacing
            Layout.LIST -> listVerticalSpacing
            Layout.ORG_CHART -> orgChartHorizontalSpacing
        }

    }

    /**
     * There is no else branch, so every Layout value must be listed here and in spacingFor.
     */
    fun parentExitDistanceFor(layouts: Layout): Float {
        return when (layouts) {
            Layout.MIND_MAP -> mindMapLineParentExitDistance
            Layout.LIST -> listLineParentExitDistance
            Layout.ORG_CHART -> orgChartParentExitDistance
        }
    }
}
