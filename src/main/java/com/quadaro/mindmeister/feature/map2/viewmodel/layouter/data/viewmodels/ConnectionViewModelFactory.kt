/*
 * Builds the view model for a connection drawn between two nodes. It takes the raw line from
 * LineViewModelFactory and works only on its first segment. The line is trimmed at each end that
 * has an ending, and the ending icons, optional label, two endpoint handles and a middle control
 * handle are placed on it. All of these are gathered into one enclosing block. The enclosing block
 * must be computed from the parts' absolute positions before attachBlock passes each part's block
 * to subtractOrigin against it.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeister.DrawableIds
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.UnitRatio
import com.quadaro.mindmeister.data.model.layouter.atan2
import com.quadaro.mindmeister.data.model.local.ConnectionEntity
import com.quadaro.mindmeister.data.utils.color.isLight
import com.quadaro.mindmeister.feature.map2.view.lines.TextPaintProvider
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.TextLayouter
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve
import com.quadaro.mindmeister.utils.toDegrees
import app.layouter.line.Segment
import app.shapes.Block
import app.shapes.DefaultShapePaddings

class ConnectionViewModelFactory(
    private val lineViewModelFactory: LineViewModelFactory,
    private val connectionLabelMeasurer: TextPaintProvider,
    private val connectionLabelCreator: TextLayouter
) {
    fun createConnection(
        connection: ConnectionEntity,
        start: NodeViewModel,
        end: NodeViewModel,
        isEditing: Boolean
    ): ConnectionViewModel {
        val rawLine = lineViewModelFactory.createConnectionLine(
            connection,
            start,
            end
        )

        // Only the first segment is used. List.first() throws if the raw line has no segments.
        val segment = rawLine.line.segments.first()
        val length = segment.length

        // Share of the segment kept free at each endpoint; line ends with an ending keep a little more
        var spacingRatio = spacingToEndpoints / length
        // With length 100, spacingRatio is 0.2 and endingSpacingRatio is 0.24. The arrows sit 20
        // units in from each node, and a trimmed line stops 24 units in.
        val endingSpacingRatio = spacingRatio + 4f / length

        // The spacing does not fit on the segment: drop it and use the given endpoint
        fun fallback(ratio: UnitRatio): UnitRatio {
            Log.warn { "Offset is not on segment: $spacingRatio $endingSpacingRatio $length" }
            spacingRatio = 0f
            return ratio
        }

        // A null UnitRatio sends each end to fallback, so a short segment can warn once for each
        // end.
        val startRatio = UnitRatio(endingSpacingRatio) ?: fallback(UnitRatio.start)
        val endRatio = UnitRatio(1 - endingSpacingRatio) ?: fallback(UnitRatio.end)

        val fromArrow = createArrow(rawLine, spacingRatio, connection.fromEndingType)
        // The end arrow is measured from the far end, so an offset of 1 - 0.2 = 0.8 mirrors the
        // start arrow.
        val toArrow = createArrow(rawLine, 1 - spacingRatio, connection.toEndingType)

        // An end with no ending reaches the node itself. Any other ending stops early, leaving the
        // icon room to sit between the line and the node.
        val lineStart = when (connection.fromEndingType) {
            ConnectionEndingType.NONE -> segment.start
            else -> segment.pointAt(startRatio)
        }
        val lineEnd = when (connection.toEndingType) {
            ConnectionEndingType.NONE -> segment.end
            else -> segment.pointAt(endRatio)
        }

        val lineModel = rawLine.copy(line = segment.copyWith(start = lineStart, end = lineEnd).toLine())

        // The label is centred on the middle of the untrimmed segment. Its paint depends on the
        // colour of the trimmed line model.
        val label = connection.label?.let { createLabel(it, segment, lineModel, isEditing) }

        // The selection handles mark the untrimmed endpoints, not the trimmed ones.
        val startPoint = createCurvePoint(segment.start)
        val endPoint = createCurvePoint(segment.end)

        // The 48-unit control handle is centred on the middle of the trimmed line, so with unequal
        // endings it can sit off the label's centre.
        val controlPoint = ConnectionViewModel.ControlPointModel(
            block = Block.square(48f).centeredAt(lineModel.line.segments.first().middlePoint)
        )

        // Null parts, such as a missing arrow or label, are skipped by listOfNotNull. The result
        // is a bounding block for everything drawn.
        val globalBlock =
            Block.enclosingBlock(
                listOfNotNull(
                    Block.boundsOfLine(lineModel.line),
                    fromArrow?.block,
                    toArrow?.block,
                    label?.block,
                    startPoint.block,
                    endPoint.block,
                    controlPoint.block
                )
            )

        // Each part goes through attachBlock with globalBlock, which happens only after
        // globalBlock has been built from the parts' original blocks.
        return ConnectionViewModel(
            ConnectionId(connection.localId, connection.fromNodeId, connection.toNodeId),
            lineModel,
            fromArrow?.attachBlock(globalBlock),
            toArrow?.attachBlock(globalBlock),
            label?.attachBlock(globalBlock),
            startPoint.attachBlock(globalBlock),
            endPoint.attachBlock(globalBlock),
            controlPoint.attachBlock(globalBlock),
            globalBlock
        )
    }

    /**
     * The text is laid out by the injected TextLayouter and padded with the default shape padding.
     * The paint passed in depends on whether the line colour is light: it gets true when the
     * colour is not light.
     */
    private fun createLabel(
        text: String,
        segment: Segment,
        lineViewModel: LineViewModel,
        isEditing: Boolean
    ): ConnectionViewModel.LabelModel {
        val textPaint = connectionLabelMeasurer.create(!lineViewModel.color.isLight)
        val textLayouter =
            connectionLabelCreator.layoutText(text, textPaint, isEditing = isEditing)
        return ConnectionViewModel.LabelModel(
            text = textLayouter.text,
            paint = textPaint,
            block = textLayouter.block
                .withPadding(DefaultShapePaddings.defaultPadding)
                .centeredAt(segment.middlePoint),
            isEditing = isEditing
        )
    }

    /**
     * Returns null when the ending type has no icon, so the caller's optional chaining leaves that
     * end out of the bounds and the view model.
     */
    private fun createArrow(
        lineViewModel: LineViewModel,
        offset: Float,
        arrowType: ConnectionEndingType
    ): ConnectionViewModel.IconModel? {
        val icon = getArrowIcon(arrowType) ?: return null
        val segment = lineViewModel.line.segments.first()
        // Fails hard if the offset is rejected. Offsets of 0 and 1 after a fallback, or
        // spacingRatio for a long segment, reach this call.
        val location = segment.pointAt(UnitRatio(offset) ?: error("Offset is on the segment"))
        // aim towards the curve's control point if there is one, else towards the segment's middle
        val direction = ((segment.curve as? Curve.Quadratic)?.cp ?: segment.middlePoint) - location

        // atan2 of the direction vector is turned into degrees for the icon's rotation. The icon
        // is a 12-unit square centred on the location.
        return ConnectionViewModel.IconModel(
            drawableRes = icon,
            color = lineViewModel.color,
            rotationDegree = atan2(direction).toDegrees(),
            connectionEndingType = arrowType,
            block = Block.square(size = 12f).centeredAt(location)
        )
    }

    /**
     * This is an exhaustive when over the enum, so a new ending type will not compile until it
     * gets an entry here. NONE is the only type without an icon.
     */
    private fun getArrowIcon(arrowType: ConnectionEndingType): Int? = when (arrowType) {
        ConnectionEndingType.NONE -> null
        ConnectionEndingType.ARROW -> DrawableIds.connectionArrow
        ConnectionEndingType.SIMPLE_ARROW -> DrawableIds.connectionSimpleArrow
        ConnectionEndingType.OUTLINE_DOT -> DrawableIds.connectionOutlineDot
        ConnectionEndingType.SOLID_DOT -> DrawableIds.connectionSolidDot
        ConnectionEndingType.OUTLINE_DIAMOND -> DrawableIds.connectionOutlineDiamond
        ConnectionEndingType.SOLID_DIAMOND -> DrawableIds.connectionSolidDiamond
        ConnectionEndingType.OUTLINE_ARROW -> DrawableIds.connectionOutlineArrow
        ConnectionEndingType.SOLID_ARROW -> DrawableIds.connectionSolidArrow
    }

    /**
     * The handle is a square of iconSize, which is twice curvePointRadius, so 12 units, centred on
     * the given point.
     */
    private fun createCurvePoint(curvePoint: Point): ConnectionViewModel.SelectionPointModel {
        return ConnectionViewModel.SelectionPointModel(
            resRes = DrawableIds.connectionCurvePoint,
            block = Block.square(size = iconSize).centeredAt(curvePoint)
        )
    }

    /**
     * Calls subtractOrigin on the receiver's block with the other block. apply then returns the
     * same receiver, so it can be used inline in the constructor call.
     */
    private fun <T : BlockOwner> T.attachBlock(other: Block) = apply {
        this.block.subtractOrigin(other)
    }

    companion object {
        /**
         * This is public, unlike the other constants, so code outside this class can read the same
         * endpoint gap.
         */
        const val spacingToEndpoints = 20f
        private const val curvePointRadius = 6f
        private const val iconSize = 2 * curvePointRadius
    }
}
