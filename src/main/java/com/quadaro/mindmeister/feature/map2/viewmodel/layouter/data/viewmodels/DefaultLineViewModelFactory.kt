/*
 * Builds the LineViewModel for each kind of map line: the parent-to-child link, the underline
 * beneath a child, the short stub below an org-chart parent, and free connections between two
 * nodes. Node lines take stroke width, colour, type and style from a node's style and hand their
 * endpoints to lineFactory. Connection lines are built directly from a Segment. Every path picks a
 * LineCapStyle in a when block whose first matching branch wins, and any non-SOLID style always
 * yields NONE.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.layouter.ImmutablePoint
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.local.ConnectionEntity
import com.quadaro.mindmeister.feature.map2.usecase.actions.edit.midPointTo
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.line.LineDrawingType
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.line.Curve
import app.layouter.line.LineFactory
import app.layouter.line.LineTypeResolver
import app.layouter.line.Segment
import app.shapes.Block
import app.shapes.LayoutSpacing
import app.shapes.bottomCenter
import app.shapes.leftCenter
import app.shapes.rightCenter
import app.shapes.topCenter

internal class DefaultLineViewModelFactory(
    val lineFactory: LineFactory,
    val sizeProvider: LayoutSpacing,
    val lineDrawingTypeFactory: LineTypeResolver,
) : LineViewModelFactory {

    /**
     * The line is styled from the child, not the parent, so siblings under one parent can have
     * different colours and widths.
     */
    override fun createParentLine(
        child: NodeViewModel,
        parent: NodeViewModel,
    ): LineViewModel {
        val lineDrawingType = lineDrawingTypeFactory.resolveLineType(parent, child)
        val from = parent.childAnchor(sizeProvider, child)
        // This must follow the previous step, because the child's endpoint is aimed at the anchor
        // the parent has just chosen.
        val to = child.pointTowards(from, parent)
        val lineStyle = child.style.lineStyle
        val strokeWidth = child.style.lineWidth
        val lineColor = child.style.lineColor.color
        val lineCapStyle = lineCapStyle(parent, child)
        val lineType = child.style.lineType

        return LineViewModel(
            strokeWidth,
            lineColor,
            lineFactory.createLine(
                from,
                to,
                child.block,
                lineDrawingType,
                strokeWidth,
                parent,
            ),
            lineType,
            lineStyle,
            lineCapStyle,
        )
    }

    override fun createChildLine(child: NodeViewModel, parent: NodeViewModel): LineViewModel {
        val lineStyle = child.style.lineStyle
        val strokeWidth = child.style.lineWidth
        val lineColor = child.style.lineColor.color
        val lineType = child.style.lineType
        // Half the stroke is taken off so the stroke sits on the child's bottom edge; for example,
        // bottom 100 and width 4 put the block at 98.
        val offsetTop = strokeWidth / 2
        val line = Block(
            child.block.x,
            child.block.bottom - offsetTop,
            strokeWidth,
            child.block.width,
        )
        val from = line.leftCenter
        val to = line.rightCenter
        // Branches are checked in order. For a SOLID line, an org-chart parent rounds both ends
        // unless the child's nodeId is -2, and a leaf child rounds only its end.
        val lineCapStyle = when {
            lineStyle != LineStyle.SOLID -> LineViewModel.LineCapStyle.NONE

            parent.layout == Layout.ORG_CHART && child.nodeId != -2L -> LineViewModel.LineCapStyle.ROUND

            child.children.isEmpty() -> LineViewModel.LineCapStyle.ROUND_END
            else -> LineViewModel.LineCapStyle.NONE
        }

        return LineViewModel(
            strokeWidth,
            lineColor,
            line = lineFactory.createLine(
                from,
                to,
                child.block,
                LineDrawingType.MIND_MAP,
                strokeWidth,
                parent,
            ),
            lineType,
            lineStyle,
            lineCapStyle,
        )
    }

    override fun createConnectionLine(
        connection: ConnectionEntity,
        start: NodeViewModel,
        end: NodeViewModel,
    ): LineViewModel {
        val startPoint = anchorPoint(start, connection.fromPosition)
        val endPoint = anchorPoint(end, connection.toPosition)

        // The when must cover every LineType value, so adding one to the enum stops this from
        // compiling until it is handled here.
        val curve = when (connection.lineType) {
            LineType.STRAIGHT -> Curve.Linear
            LineType.ROUNDED -> {
                val mid = startPoint midPointTo endPoint
                // With no stored cp the offset is zero, so the quadratic control point falls at
                // the midpoint of the two anchors.
                val controlPoint = connection.cp ?: ImmutablePoint.zero
                val corner = mid.offset(controlPoint)
                Curve.Quadratic(corner)
            }
        }
        val segment = Segment(start = startPoint, end = endPoint, curve = curve)

        // Connections ignore node styles: the width is fixed at 2 and the colour, type and style
        // come from the entity.
        return LineViewModel(
            strokeWidth = 2f,
            color = connection.lineColor.color,
            line = segment.toLine(),
            lineType = connection.lineType,
            style = connection.lineStyle,
            lineCapStyle = connectionCapStyle(connection),
        )
    }

    /**
     * The rounded end is whichever side has no ending type. For example, fromEndingType NONE with
     * any other toEndingType gives ROUND_START, and NONE on both sides rounds both ends.
     */
    private fun connectionCapStyle(connection: ConnectionEntity): LineViewModel.LineCapStyle {
        return when {
            connection.fromEndingType == ConnectionEndingType.NONE &&
                connection.toEndingType == ConnectionEndingType.NONE -> LineViewModel.LineCapStyle.ROUND

            connection.fromEndingType == ConnectionEndingType.NONE -> LineViewModel.LineCapStyle.ROUND_START

            connection.toEndingType == ConnectionEndingType.NONE -> LineViewModel.LineCapStyle.ROUND_END

            else -> LineViewModel.LineCapStyle.NONE
        }
    }

    override fun createRootLine(parent: NodeViewModel): LineViewModel {
        val strokeWidth = parent.style.lineWidth
        val lineColor = resolveLineColor(parent)
        val lineStyle = parent.style.lineStyle
        val lineType = parent.style.lineType
        // Only a non-root parent gets a rounded start; the root's stub keeps flat caps.
        val lineCapStyle = when {
            parent.style.lineStyle != LineStyle.SOLID -> LineViewModel.LineCapStyle.NONE

            !parent.isRoot -> LineViewModel.LineCapStyle.ROUND_START
            else -> LineViewModel.LineCapStyle.NONE
        }
        val from = parent.block.bottomCenter
        // The stub reaches half the org-chart vertical spacing from the bottom centre, so a
        // spacing of 40 gives a length of 20.
        val to = from.offset(dy = sizeProvider.orgChartVerticalSpacing / 2)

        // An empty Block is passed because this stub has no child block to attach to.
        return LineViewModel(
            strokeWidth,
            lineColor,
            lineFactory.createLine(
                from,
                to,
                Block(),
                LineDrawingType.MIND_MAP,
                strokeWidth,
                parent,
            ),
            lineType,
            lineStyle,
            lineCapStyle,
        )
    }

    private fun resolveLineColor(parent: NodeViewModel): Int {
        val lineColor = if (parent.style.lineColor == HexColor.transparent) {
            // When the parent's colour is transparent, the colour is borrowed from the first child
            // whose nodeId isn't -2. If no child qualifies, first throws NoSuchElementException.
            parent.children.first { it.nodeId != -2L }.style.lineColor.color
        } else {
            parent.style.lineColor.color
        }
        return lineColor
    }

    private fun lineCapStyle(
        parent: NodeViewModel,
        child: NodeViewModel,
    ): LineViewModel.LineCapStyle {
        // only draw heads if the parent line doesn't have an end, aka for all layouts except ORG-CHART
        val showParentLineEnd = !child.isFloating && (child.layout != Layout.ORG_CHART || child.nodeId == -2L)
        val showChildLinesStart = parent.children.isNotEmpty() && !parent.isRoot
        // For example, a non-floating, non-root org-chart child with nodeId 5 makes
        // showParentLineEnd false, so showLineEnd becomes true.
        val showLineEnd = !child.isRoot && !showParentLineEnd

        // Continuing that example, a non-root parent with children adds showChildLinesStart,
        // giving ROUND. With a root parent it gives only ROUND_END.
        return when {
            child.style.lineStyle != LineStyle.SOLID -> LineViewModel.LineCapStyle.NONE

            showChildLinesStart && showLineEnd -> LineViewModel.LineCapStyle.ROUND

            showLineEnd -> LineViewModel.LineCapStyle.ROUND_END

            showChildLinesStart -> LineViewModel.LineCapStyle.ROUND_START

            else -> LineViewModel.LineCapStyle.NONE
        }
    }

    /**
     * Maps each ConnectionPosition to the centre of the matching side of the node's block, so
     * connections attach at edge midpoints.
     */
    private fun anchorPoint(node: NodeViewModel, position: ConnectionPosition): Point {
        val block = node.block
        return when (position) {
            ConnectionPosition.TOP -> block.topCenter
            ConnectionPosition.RIGHT -> block.rightCenter
            ConnectionPosition.BOTTOM -> block.bottomCenter
            ConnectionPosition.LEFT -> block.leftCenter
        }
    }
}
