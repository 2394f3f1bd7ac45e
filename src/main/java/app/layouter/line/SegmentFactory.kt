package app.layouter.line

import app.layouter.curve.CurveFactory
import app.layouter.positioning.PointsRelativePositionUseCase
import app.shapes.Block
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LineDrawingType
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve
import kotlin.math.abs

/**
 * Creates the ordered set of [Segment] instances that make up a connection between two nodes.
 *
 * Trimming the segments against node blocks is done by [LineFactory].
 *
 * @property curveFactory produces the [Curve] instance for each step of the line algorithm.
 * @property pointsRelativePositionUseCase determines whether nodes are stacked (up/down/center) or side-by-side, so we can choose the correct algorithm.
 */
class SegmentFactory(
    private val curveFactory: CurveFactory,
    private val pointsRelativePositionUseCase: PointsRelativePositionUseCase,
) {
    /**
     * Creates a line algorithm consisting of multiple segments.
     *
     * @param start The start point of the drawing line between nodes.
     * @param end The end point of the drawing line between nodes.
     * @param childBlock The block of the child node.
     * @param drawingType the selected drawing type computed by [LineTypeResolver].
     * @param strokeWidth The line stroke width used by the current node.
     * @param type current line type setting of the map.
     *
     * @return An ordered list of [Segment] instances that should be drawn in sequence.
     */
    fun createSegments(
        start: Point,
        end: Point,
        childBlock: Block,
        drawingType: LineDrawingType,
        strokeWidth: Float,
        type: LineType,
    ): List<Segment> =
        when (drawingType) {
            // These types are drawn as one segment whose whole shape comes from curveFactory.
            LineDrawingType.MIND_MAP, LineDrawingType.ROOT_CHILD, LineDrawingType.FREE_NODE -> {
                val curve = curveFactory.createCurve(start, end, childBlock, drawingType, type)
                listOf(Segment(start, end, curve))
            }

            // List lines are a vertical run, an optional corner, and an optional horizontal run to
            // the child.
            LineDrawingType.LIST -> {
                createListSegments(start, end, childBlock, drawingType, type)
            }

            // Org-chart lines also take the stroke width, which decides whether a rounded hook
            // fits.
            LineDrawingType.ORG_CHART -> {
                createOrgChartSegments(start, end, childBlock, strokeWidth, drawingType, type)
            }
        }

    /**
     * Creates the corner that links a vertical segment with the target node.
     * The corner can be rounded depending on [lineType].
     *
     * @param startSegment The vertical segment leading into the bending corner.
     * @param end The end point of the drawing line between nodes.
     * @param childBlock The block of the child node.
     * @param lineDrawingType the selected drawing type computed by [LineTypeResolver].
     * @param lineType current line type setting of the map.
     *
     * @return A [Segment] representing the corner or `null` if the corner curve would be straight.
     */
    private fun createCornerSegment(
        startSegment: Segment,
        end: Point,
        childBlock: Block,
        lineDrawingType: LineDrawingType,
        lineType: LineType,
    ): Segment? {
        // The corner continues from where the vertical segment stops.
        val start = startSegment.end
        // The corner target sits at start.x and end's y before the HORIZONTAL_SPACER offset is
        // applied.
        val cornerMethodEndPoint = pointOf(start.x, end.y)
        val cornerEndPoint = cornerMethodEndPoint.offset(HORIZONTAL_SPACER)
        val curve =
            curveFactory.createCurve(
                start,
                cornerEndPoint,
                childBlock,
                lineDrawingType,
                lineType,
            )
        // A straight corner adds nothing, so it is dropped and the horizontal run starts at the
        // vertical end.
        if (curve is Curve.Linear) return null
        return Segment(start = start, end = cornerEndPoint, curve = curve)
    }

    /**
     * Creates the segments required to draw a line inside a List layout.
     *
     * @param start The start point of the drawing line between nodes.
     * @param end The end point of the drawing line between nodes.
     * @param childBlock The block of the child node.
     * @param lineDrawingType the selected drawing type computed by [LineTypeResolver].
     * @param lineType current line type setting of the map.
     *
     * @return List of [Segment]: the vertical segment, the optional corner and the optional horizontal segment.
     */
    private fun createListSegments(
        start: Point,
        end: Point,
        childBlock: Block,
        lineDrawingType: LineDrawingType,
        lineType: LineType,
    ): List<Segment> {
        // With ROUNDED lines the vertical run stops 10 short of end.y to leave room for the
        // corner. For example, start (0, 0) and end (50, 100) give a vertical run to (0, 90);
        // other types run to (0, 100).
        val cornerShift = if (lineType == LineType.ROUNDED) HORIZONTAL_SPACER else 0f
        val verticalSegment = Segment(start, pointOf(start.x, end.y - cornerShift))
        val cornerSegment = createCornerSegment(verticalSegment, end, childBlock, lineDrawingType, lineType)
        // Without a corner, the horizontal run continues from the vertical end.
        val cornerEnd = cornerSegment?.end ?: verticalSegment.end
        return listOfNotNull(
            verticalSegment,
            cornerSegment,
            if (end.x < cornerEnd.x) {
                // No horizontal segment when the end lies left of the corner end
                null
            } else {
                // Drawn when end.x is at or right of the corner end; an equal x gives a
                // zero-length segment.
                Segment(cornerEnd, end)
            },
        )
    }

    /**
     * Creates the line curvature element that links the horizontal portion of a line with its vertical segment.
     * The segment is either turned into a curve, or removed if the curve would be straight.
     *
     * @param startSegment The segment leading into the starting point of this segment.
     * @param childBlock The block of the child node.
     * @param hOffset Horizontal offset from previous segment (can be negative or positive).
     * @param lineDrawingType the selected drawing type computed by [LineTypeResolver].
     * @param lineType current line type setting of the map.
     *
     * @return A [Segment] representing the curvature or `null` if no line curvature should be applied.
     */
    private fun createStepSegment(
        startSegment: Segment,
        childBlock: Block,
        hOffset: Float,
        lineDrawingType: LineDrawingType,
        lineType: LineType,
    ): Segment? {
        val startPoint = startSegment.end
        // Moves back by hOffset on x and forward by |hOffset| on y, so the step ends at end.x. For
        // example, end.x 200 with hOffset 10 makes the horizontal run stop at 210 and the step end
        // at x 200.
        val endPoint = startPoint.offset(-hOffset, abs(hOffset))
        val curve =
            curveFactory.createCurve(
                startPoint,
                endPoint,
                childBlock,
                lineDrawingType,
                lineType,
            )
        // A straight step is dropped, and the vertical run still starts at hookVerticalStart.
        if (curve is Curve.Linear) return null
        return Segment(start = startPoint, end = endPoint, curve = curve)
    }

    /**
     * Creates the segments required to draw a line inside an org chart layout.
     *
     * @param start The start point of the drawing line between nodes.
     * @param end The end point of the drawing line between nodes.
     * @param childBlock The block of the child node.
     * @param strokeWidth The line strokeWidth used by the current node.
     * @param lineDrawingType the selected drawing type computed by [LineTypeResolver].
     * @param lineType current line type setting of the map.
     *
     * @return List of [Segment]: a single straight segment for stacked nodes, otherwise the horizontal
     * segment, the optional hook and the optional vertical segment.
     */
    private fun createOrgChartSegments(
        start: Point,
        end: Point,
        childBlock: Block,
        strokeWidth: Float,
        lineDrawingType: LineDrawingType,
        lineType: LineType,
    ): List<Segment> {
        // The position of end relative to start decides between a single segment and the
        // horizontal, hook and vertical path.
        val relativePosition =
            pointsRelativePositionUseCase.positioningOf(
                start,
                end,
            )

        // Up and Down count here as well as Center, so every vertically stacked pair gets one
        // straight segment.
        val isNodeBelow =
            relativePosition == Positioning.Center ||
                relativePosition == Positioning.Down ||
                relativePosition == Positioning.Up
        // The hook radius reuses HORIZONTAL_SPACER, which is 10.
        val channelRadius = HORIZONTAL_SPACER
        return when {
            isNodeBelow -> {
                listOf(Segment(start, end))
            }

            else -> {
                // A hook fits only when the nodes are further apart on x than radius plus stroke.
                // For example, stroke 2 needs more than 12.
                val hasRadius = (start.distanceOnXTo(end)) > (channelRadius + strokeWidth)
                // Non-ROUNDED types and nodes that are too close use 0, giving a sharp corner at
                // (end.x, start.y).
                val forcedHOffset = if (hasRadius && lineType == LineType.ROUNDED) channelRadius else 0f
                val hOffset =
                    when (relativePosition) {
                        // Left-side positions negate the offset, so end.x 200 puts the horizontal
                        // end at 190 instead of 210.
                        Positioning.Left, Positioning.TopLeft, Positioning.BottomLeft -> -forcedHOffset
                        else -> forcedHOffset
                    }
                val horizontalStartPoint = pointOf(end.x + hOffset, start.y)
                val horizontalSegment = Segment(start, horizontalStartPoint)
                val hookSegment =
                    if (hasRadius) {
                        // Built only when a hook fits, and it may still return null if the curve
                        // is straight.
                        createStepSegment(horizontalSegment, childBlock, hOffset, lineDrawingType, lineType)
                    } else {
                        null
                    }
                // Uses the unsigned offset, matching the step's |hOffset| drop on y.
                val hookVerticalStart = pointOf(end.x, start.y + forcedHOffset)
                listOfNotNull(
                    horizontalSegment,
                    hookSegment,
                    if (end.y < hookVerticalStart.y) {
                        // No vertical segment when the end lies above the hook's vertical start
                        null
                    } else {
                        Segment(hookVerticalStart, end)
                    },
                )
            }
        }
    }

    /**
     * HORIZONTAL_SPACER drives both the list corner shift and the org-chart hook radius, so
     * changing it moves both.
     */
    private companion object {
        /**
         * The space used to alter the starting point of the curvature from a segment to the next.
         */
        private const val HORIZONTAL_SPACER = 10f
    }
}
