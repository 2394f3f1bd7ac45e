package app.layouter.line

import app.layouter.intersection.CollisionIntersector
import app.shapes.Block
import app.shapes.Padding
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.Line
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LineDrawingType
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

/**
 * Builds the final [Line] representation that connects a parent node with its child.
 *
 * This factory orchestrates the creation of line segments and trims them against
 * the parent node's block. It also accounts for collapse-points,
 * making sure lines attach to the collapse-point's block when the parent has one.
 *
 * @property blockWithLineIntersectionUseCase Utility responsible for trimming segments that intersect blocks.
 * @property segmentFactory Factory creating segment pieces based on the requested line style.
 */
class LineFactory(
    private val blockWithLineIntersectionUseCase: CollisionIntersector,
    private val segmentFactory: SegmentFactory,
) {
    /**
     * Creates a [Line] connecting the [start] and [end] points, trimmed at the parent
     * boundaries and respecting the selected style.
     *
     * @param start Position of the anchor on the parent node.
     * @param end Position of the anchor on the child node.
     * @param childBlock Block describing the child block metrics.
     * @param lineDrawingType Selected drawing style computed earlier.
     * @param strokeWidth Width of the stroke used at this level.
     * @param parentNode Parent node view model (used to access collapse point & layout configuration).
     * @return A [Line] ready to be drawn directly on the canvas.
     */
    fun createLine(
        start: Point,
        end: Point,
        childBlock: Block,
        lineDrawingType: LineDrawingType,
        strokeWidth: Float,
        parentNode: NodeViewModel,
    ): Line {
        // The segment shape follows the parent's configured line type, while lineDrawingType picks
        // which layout algorithm builds the segments.
        val segments =
            segmentFactory.createSegments(
                start = start,
                end = end,
                childBlock = childBlock,
                drawingType = lineDrawingType,
                strokeWidth = strokeWidth,
                type = parentNode.style.lineType,
            )

        val expectedIntersectionBlock =
            when (lineDrawingType) {
                // Root-child lines are always trimmed at the parent's own block, even when the
                // parent has a collapse point.
                LineDrawingType.ROOT_CHILD -> parentNode.block
                else -> {
                    val collapsedBlock = parentNode.collapsePointViewModel?.createBlock()
                    // Growing by half the stroke on every side keeps the line's stroke clear of
                    // the collapse point's block. For example, stroke 4 gives a 2 px margin.
                    val collapsedBlockWithMargin = collapsedBlock?.let { block -> offsetBlock(block, strokeWidth) }
                    // Falls back to the parent block when there is no collapse point or withMargin
                    // returns null.
                    collapsedBlockWithMargin ?: parentNode.block
                }
            }

        // Every segment is trimmed against the same single block.
        return blockWithLineIntersectionUseCase.trimSegments(expectedIntersectionBlock, *segments.toTypedArray())
    }

    /**
     * Returns a slightly enlarged version of [block] to avoid line and block overlapping.
     *
     * @param block The block to expand.
     * @param strokeWidth Width of the stroke so that the offset scales with line thickness.
     * @return The expanded block.
     */
    private fun offsetBlock(block: Block, strokeWidth: Float): Block? = block.withMargin(Padding.uniform(strokeWidth / 2))
}
