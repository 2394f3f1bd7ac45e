package com.quadaro.mindmeister.feature.map2.dragAndDrop

import app.layouter.positioning.PointsRelativePositionUseCase
import app.shapes.Block
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning
import com.quadaro.mindmeister.data.utils.plusOne
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import kotlin.math.sign

internal fun List<NodeViewModel>.containsNodeWithId(model: NodeViewModel): Boolean {
    return any { it.nodeId == model.nodeId }
}

internal val NodeViewModel.childCount: Int get() {
    return children.size.plusOne()
}

/**
 * Same side when both x signs match. Zero matches only zero.
 */
internal fun Block.sameDirection(other: Block): Boolean {
    return this.x.sign == other.x.sign
}

/**
 * True only for a direct child of a root node.
 */
internal fun NodeViewModel.isChildOf(root: NodeViewModel): Boolean = root.isRoot && parentNodeId == root.nodeId

/**
 * Where [point] lies relative to [reference]: inside the block's x range counts as the same x and
 * inside its y range as the same y, so a point straight above the block is Up and one inside it is
 * Center.
 */
internal fun PointsRelativePositionUseCase.positioningOf(point: Point, reference: Block): Positioning {
    val isLeft = point.x < reference.x
    val isRight = point.x > reference.right
    val isAbove = point.y < reference.y
    val isBelow = point.y > reference.bottom
    return when {
        !isLeft && !isRight && !isAbove && !isBelow -> Positioning.Center
        !isLeft && !isRight -> if (isAbove) Positioning.Up else Positioning.Down
        !isAbove && !isBelow -> if (isLeft) Positioning.Left else Positioning.Right
        isAbove -> if (isLeft) Positioning.TopLeft else Positioning.TopRight
        else -> if (isLeft) Positioning.BottomLeft else Positioning.BottomRight
    }
}
