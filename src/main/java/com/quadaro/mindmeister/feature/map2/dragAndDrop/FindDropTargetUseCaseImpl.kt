package com.quadaro.mindmeister.feature.map2.dragAndDrop

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.utils.plusOne
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.layouter.positioning.PointsRelativePositionUseCase
import app.shapes.center

class FindDropTargetUseCaseImpl(
    private val relativePositionTo: PointsRelativePositionUseCase
) : FindDropTargetUseCase {

    /**
     * Tries each kind of drop target in turn; a failed check means there is no drop target.
     */
    override suspend fun findDropTarget(draggedNode: NodeViewModel, nodeViewModels: List<NodeViewModel>): DropTarget? {
        return withContext(Dispatchers.Default) {
            val nodes = nodeViewModels.toList()
            // Any exception inside, including failed checks, first() on a list with no central
            // node, or error(), ends the whole search. The later finders are then never tried. The
            // first non-null result wins, so the order sets priority. findChildDropTarget returns
            // a target whenever a central node exists, so it acts as the fallback.
            runCatching {
                findParentDropTarget(draggedNode, nodes)
                    ?: findBetweenSiblingsDropTarget(draggedNode, nodes)
                    ?: findSideDropTarget(draggedNode, nodes)
                    ?: findChildDropTarget(draggedNode, nodes)
            }.getOrNull()
        }
    }

    /**
     * Infers the case where the user is trying to move a node to the other side of the central node.
     *
     * @param draggedNode the node being dragged
     * @return [DropTarget.RankedDropTarget.ChangeSide] if the user is trying to move the node to the other side of
     * the central node, `null` otherwise
     */
    private fun findSideDropTarget(
        draggedNode: NodeViewModel,
        nodeViewModels: List<NodeViewModel>
    ): DropTarget.RankedDropTarget? {
        if (draggedNode.isRoot) return null
        val central = nodeViewModels.first { it.isRoot }
        val draggedView = nodeViewModels.first { it.nodeId == draggedNode.nodeId }
        val draggedBlock = draggedView.block
        val centralBounds = central.block

        // Only direct children of the central node qualify, never in LIST layout. The dragged
        // node's block must also differ in direction from its block in the list.
        if (!draggedNode.isChildOf(central) ||
            central.layout == Layout.LIST ||
            draggedBlock.sameDirection(draggedNode.block)
        ) return null

        val buffer = 1f
        val children = central.children.sortedBy { it.rank }
        if (children.isEmpty()) return null

        // Children whose right edge ends more than one unit left of x = 0 count as the left side.
        // All others count as right.
        val (leftNodes, rightNodes) = children.partition { it.block.x < -buffer }

        val positioning = when {
            central.isRoot ->
                relativePositionTo.positioningOf(draggedNode.block.center, centralBounds.center)

            else ->
                relativePositionTo.positioningOf(draggedNode.block.center, centralBounds)
        }

        // Top and side positions insert before the first node on that side. Bottom positions
        // insert after the last one. Any other positioning reaches error() and gives no target.
        return DropTarget.RankedDropTarget.ChangeSide(
            targetNode = central,
            dropRank = when (positioning) {
                Positioning.TopLeft,
                Positioning.Left -> leftNodes.firstOrNull()?.rank ?: leftNodes.size.plusOne()

                Positioning.BottomLeft ->
                    leftNodes.lastOrNull()?.rank?.plus(1) ?: leftNodes.size.plusOne().plus(1)

                Positioning.TopRight,
                Positioning.Right -> rightNodes.firstOrNull()?.rank ?: rightNodes.size.plusOne()

                Positioning.BottomRight ->
                    rightNodes.lastOrNull()?.rank?.plus(1) ?: rightNodes.size.plusOne().plus(1)

                else -> error("Do nothing")
            },
            // -1 for the left side, 1 for the right side
            x = if (positioning.isOnLeft) -1f else 1f
        )
    }

    /**
     * Infers the case where the user drops a node directly onto another node.
     *
     * @param draggedNode the node being dragged
     * @return [DropTarget.Direct] for the topmost node under the dragged node's center, `null` otherwise
     */
    private fun findParentDropTarget(draggedNode: NodeViewModel, nodes: List<NodeViewModel>): DropTarget.Direct? {
        val nodeUnderDraggedNode = nodes.lastOrNull { it.block.containsPoint(draggedNode.block.center) }
            ?: return null
        // A failed check throws rather than returning null, so a hit on the node itself, its
        // parent or its child gives no drop target at all instead of falling through to the
        // sibling or side checks.
        check(nodeUnderDraggedNode.nodeId != draggedNode.nodeId) { "Cannot drop a node on itself" }
        check(nodeUnderDraggedNode.nodeId != draggedNode.parentNodeId || draggedNode.isRoot) {
            "Cannot drop a node on its current parent"
        }
        // Dropping onto one of its own children is only allowed while the dragged node is
        // collapsed.
        check(!draggedNode.children.containsNodeWithId(nodeUnderDraggedNode) || draggedNode.isCollapsed) {
            "Cannot drop a node on its children"
        }
        // The child count becomes the new rank, so the node is appended after the existing
        // children.
        val newRank = nodeUnderDraggedNode.childCount

        return DropTarget.Direct(nodeUnderDraggedNode, newRank)
    }

    /**
     * Infers the case where the user is trying to move a node before the first or after the last child of the
     * central node.
     *
     * @param draggedNode the node being dragged
     * @return [DropTarget.RankedDropTarget.Free] on the central node or on the dragged node's parent
     */
    private fun findChildDropTarget(
        draggedNode: NodeViewModel,
        nodeViewModels: List<NodeViewModel>
    ): DropTarget.RankedDropTarget? {
        val central = nodeViewModels.first { it.isRoot }
        val draggedNodeCenter = draggedNode.block.center
        val children = central.children.sortedBy { it.rank }
        // With no children, the node stays at its own rank under the central node.
        if (children.isEmpty()) return DropTarget.RankedDropTarget.Free(central, draggedNode.rank)
        val firstChild = children.first()
        val lastChild = children.last()
        val isAboveFirstChild = draggedNodeCenter.isAboveInLayout(firstChild, central.layout)
        val isBelowLastChild = draggedNodeCenter.isBelowInLayout(lastChild, central.layout)
        // A direct child of the central node stays on it. Otherwise the current parent is used,
        // and the central node when no parent is found.
        val newParent = if (children.containsNodeWithId(draggedNode)) {
            central
        } else {
            nodeViewModels.find { it.nodeId == draggedNode.parentNodeId }
        }

        val onNode = if (newParent != null &&
            (draggedNode.isRoot || newParent.block.containsPoint(draggedNodeCenter))
        ) {
            newParent
        } else {
            central
        }
        // Above the first child is checked before below the last child.
        val newRank = when {
            isAboveFirstChild -> firstChild.rank
            isBelowLastChild -> lastChild.rank.plus(1)
            else -> draggedNode.rank
        }
        return DropTarget.RankedDropTarget.Free(onNode, newRank)
    }

    /**
     * Infers the case where the user is trying to move a node before, after or between the children of any node,
     * as long as the dragged node is not between its current siblings.
     *
     * @param draggedNode the node being dragged
     * @return [DropTarget.RankedDropTarget.Sibling] if the user is trying to move the node among the children of a
     * node, `null` otherwise
     */
    private fun findBetweenSiblingsDropTarget(
        draggedNode: NodeViewModel,
        nodeViewModels: List<NodeViewModel>
    ): DropTarget? {
        if (draggedNode.isRoot) return null
        val draggedNodeCenter = draggedNode.block.center

        // Hit-testing uses bounds here, while findParentDropTarget uses block.
        val intersectingNode = nodeViewModels.lastOrNull { it.branchBlock.containsPoint(draggedNodeCenter) }
            ?: return null

        val children = intersectingNode.children.sortedBy { it.rank }
        if (children.isEmpty()) return null
        val firstChild = children.first()
        val lastChild = children.last()

        val positioning = when {
            intersectingNode.isRoot -> relativePositionTo.positioningOf(draggedNodeCenter, intersectingNode.block.center)
            else -> relativePositionTo.positioningOf(draggedNodeCenter, intersectingNode.block)
        }

        // -1 for the left side, 1 for the right side
        val targetSide = if (positioning.isOnLeft) -1f else 1f

        if (draggedNodeCenter.isBeforeInLayout(firstChild, intersectingNode.layout)) {
            return DropTarget.RankedDropTarget.Sibling(
                targetNode = intersectingNode,
                dropRank = firstChild.rank,
                x = targetSide
            )
        } else if (draggedNodeCenter.isAfterInLayout(lastChild, intersectingNode.layout)) {
            // A node already among these children takes the last child's rank instead of
            // lastChild.rank.plusOne().
            val newRank =
                if (children.containsNodeWithId(draggedNode)) {
                    lastChild.rank
                } else {
                    lastChild.rank.plusOne()
                }
            return DropTarget.RankedDropTarget.Sibling(
                targetNode = intersectingNode,
                dropRank = newRank,
                x = targetSide
            )
        }

        // The first adjacent pair with the point after one child and before the next takes the
        // later child's rank, inserting in front of it. When no gap matches, null lets the side
        // and child checks run.
        return children.zipWithNext().firstOrNull {
            draggedNodeCenter.isAfterInLayout(it.first, intersectingNode.layout) &&
                draggedNodeCenter.isBeforeInLayout(it.second, intersectingNode.layout)
        }?.let { (_, currentChild) ->
            check(draggedNode.parentNodeId != intersectingNode.nodeId || draggedNode.rank != currentChild.rank) {
                "Cannot drop a node between its current siblings"
            }
            DropTarget.RankedDropTarget.Sibling(
                targetNode = intersectingNode,
                dropRank = currentChild.rank,
                x = targetSide
            )
        }
    }

    /**
     * In ORG_CHART, order runs horizontally: Left means before and Right means after. In LIST, the
     * diagonal right positions also count.
     */
    private fun Point.isAboveInLayout(
        otherNode: NodeViewModel,
        layout: Layout
    ): Boolean {
        val positioning = relativePositionTo.positioningOf(this, otherNode.block)
        val topPositionings = when (layout) {
            Layout.MIND_MAP -> positioning.isTop
            Layout.LIST -> positioning == Positioning.Up || positioning == Positioning.TopRight
            Layout.ORG_CHART -> positioning == Positioning.Left
        }
        return topPositionings
    }

    private fun Point.isBelowInLayout(
        otherNode: NodeViewModel,
        layout: Layout
    ): Boolean {
        val positioning = relativePositionTo.positioningOf(this, otherNode.block)
        return when (layout) {
            Layout.MIND_MAP -> positioning.isBottom
            Layout.LIST -> positioning == Positioning.Down || positioning == Positioning.BottomRight
            Layout.ORG_CHART -> positioning == Positioning.Right
        }
    }

    /**
     * Unlike isBelowInLayout, MIND_MAP counts only straight Down here, not every bottom
     * positioning.
     */
    private fun Point.isAfterInLayout(
        otherNode: NodeViewModel,
        layout: Layout
    ): Boolean {
        val positioning = relativePositionTo.positioningOf(this, otherNode.block)
        return when (layout) {
            Layout.MIND_MAP -> positioning == Positioning.Down
            Layout.LIST -> positioning == Positioning.Down
            Layout.ORG_CHART -> positioning == Positioning.Right
        }
    }

    private fun Point.isBeforeInLayout(
        otherNode: NodeViewModel,
        layout: Layout
    ): Boolean {
        val positioning = relativePositionTo.positioningOf(this, otherNode.block)
        return when (layout) {
            Layout.MIND_MAP -> positioning == Positioning.Up
            Layout.LIST -> positioning == Positioning.Up
            Layout.ORG_CHART -> positioning == Positioning.Left
        }
    }
}
