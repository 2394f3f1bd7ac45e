/*
 * Picks the control points of a connector curve between a start and an end point. createCurve
 * returns Curve.Linear unless the line type is ROUNDED. LIST and ORG_CHART lines get a single
 * corner control point. Other drawing types go to buildCurve, which takes a sign from how the two
 * points sit relative to each other, scales the x distance by a factor chosen from the y distance,
 * and mirrors both points if the second lands over the child block.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line

import app.shapes.Block
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LineDrawingType
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LineDrawingType.FREE_NODE
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LineDrawingType.ROOT_CHILD
import app.layouter.curve.CurveFactory
import app.layouter.positioning.PointsRelativePositionUseCase

internal class RoundedCurveBuilder(
    private val pointsRelativePositionUseCase: PointsRelativePositionUseCase,
) : CurveFactory {

    override fun createCurve(
        start: Point,
        end: Point,
        childBlock: Block,
        lineDrawingType: LineDrawingType,
        lineType: LineType,
    ): Curve {
        if (lineType != LineType.ROUNDED) return Curve.Linear

        return when (lineDrawingType) {
            // For LIST the control point takes start's x and end's y, so the curve bends through
            // that corner; ORG_CHART uses the opposite corner, end's x and start's y.
            LineDrawingType.LIST -> Curve.Quadratic(pointOf(start.x, end.y))
            LineDrawingType.ORG_CHART -> Curve.Quadratic(pointOf(end.x, start.y))
            else -> buildCurve(start, end, childBlock, lineDrawingType)
        }
    }

    private fun buildCurve(start: Point, end: Point, childBlock: Block, lineDrawingType: LineDrawingType): Curve {
        val direction: Int =
            when (pointsRelativePositionUseCase.positioningOf(start, end)) {
                // The sign decides which way cp1 is pushed, and cp2 always gets the opposite sign.
                Positioning.TopRight, Positioning.BottomRight -> -1
                Positioning.TopLeft, Positioning.BottomLeft -> 1
                // Any positioning that is straight or coincident gets no curve.
                Positioning.Down, Positioning.Center, Positioning.Up, Positioning.Right, Positioning.Left -> return Curve.Linear
            }

        val inverseDirection = -direction
        // FREE_NODE and ROOT_CHILD pull cp1 in to half the scaled distance; other types use 65
        // percent.
        val unitFactor = if (lineDrawingType == FREE_NODE || lineDrawingType == ROOT_CHILD) 0.5f else 0.65f
        val curveFactor = calculateCurveFactor(lineDrawingType, start, end)
        val distance = start.distanceOnXTo(end) * curveFactor
        // Example: a non-free line with a y gap of 50 gets a factor of 0.75, and an x distance of
        // 100 gives a distance of 75. TopRight makes direction -1, so relativeCP1 is -48.75 and
        // relativeCP2 is 75.
        val relativeCP1 = direction * distance * unitFactor
        val relativeCP2 = inverseDirection * distance

        var cp1 = start.offset(relativeCP1)
        var cp2 = end.offset(relativeCP2)

        // Mirror the control points when the second one would lie within the child block.
        if (isCrossingBlock(cp2, childBlock)) {
            cp1 = start.offset(-relativeCP1)
            cp2 = end.offset(-relativeCP2)
        }

        return when (lineDrawingType) {
            // ROOT_CHILD curves use only the control point near the end; other types use both.
            ROOT_CHILD ->  Curve.build(cp2)
            else -> Curve.build(cp1, cp2)
        }
    }

    /**
     * Larger vertical gaps give larger factors. A zero gap gives 0, which collapses both offsets
     * to zero. The thresholds are exclusive, so a gap of exactly 60 on a FREE_NODE line gets 0.55,
     * not 0.65.
     */
    private fun calculateCurveFactor(lineDrawingType: LineDrawingType, start: Point, end: Point): Float {
        val distanceOnYTo = start.distanceOnYTo(end)
        return when (lineDrawingType) {
            FREE_NODE, ROOT_CHILD ->
                when {
                    distanceOnYTo == 0f -> 0f
                    distanceOnYTo > 60 -> 0.65f
                    distanceOnYTo > 40 -> 0.55f
                    distanceOnYTo > 20 -> 0.3f
                    distanceOnYTo > 10 -> 0.25f
                    else -> 0.15f
                }
            else -> {
                when {
                    distanceOnYTo == 0f -> 0f
                    distanceOnYTo > 100 -> 1.2f
                    distanceOnYTo > 60 -> 0.85f
                    distanceOnYTo > 40 -> 0.75f
                    distanceOnYTo > 20 -> 0.5f
                    distanceOnYTo > 10 -> 0.45f
                    else -> 0.25f
                }
            }
        }
    }

    /**
     * Only the x coordinate is tested, so a control point anywhere in the block's horizontal span
     * counts as crossing.
     */
    private fun isCrossingBlock(cp: Point, block: Block): Boolean = block.containsX(cp.x)
}
