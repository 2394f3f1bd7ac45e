/*
 * Lays out an org-chart branch in which a node's children sit in one row below it. onMeasure sizes
 * the node's frame from its own bounds and its children's bounds, while onLayoutChildren places
 * unmoved children left to right, recurses into each child's layouter and then re-centers node,
 * children or the whole branch. postLayoutChildren runs with the finished layout and may insert
 * the node's connecting line at the front of the line list.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.containsMovedNodes
import geometry.Bounds
import geometry.Insets
import geometry.SizeProvider
import geometry.center
import intersection.BlockLineIntersectionUseCase

class OrgChartBranchLayouter(
    sizeProvider: SizeProvider,
    blockWithLineIntersectionUseCase: BlockLineIntersectionUseCase,
    linesFactory: LinesFactory,
    lineFactory: LineFactory
) : AbstractBranchLayouter(
    sizeProvider,
    blockWithLineIntersectionUseCase,
    linesFactory,
    lineFactory
) {

    override fun onMeasure(nodeViewModel: NodeViewModel) {
        val size: Bounds
        // A leaf's size is just a copy of its bounds; otherwise node 100x40 over children 250x120
        // gives width 250 and height 160 plus vertical spacing.
        if (nodeViewModel.childNodes.isEmpty()) {
            size = nodeViewModel.bounds.copy()
        } else {
            // Children are stacked below the node
            size = Bounds()
            size.width = if (nodeViewModel.childrenBounds.width > nodeViewModel.bounds.width) {
                nodeViewModel.childrenBounds.width
            } else {
                nodeViewModel.bounds.width
            }
            size.height = nodeViewModel.bounds.height + nodeViewModel.childrenBounds.height
            // Zero-height children add no gap below the node.
            if (nodeViewModel.childrenBounds.height > 0f) {
                size.height += spacing.vertical
            }
        }
        nodeViewModel.frame = size.expandedBy(Insets.all(nodePadding(nodeViewModel)))
        onMeasured(nodeViewModel)
    }

    override fun onLayoutChildren(nodeViewModel: NodeViewModel) {
        // A node whose bounds are still at the origin gets no child layout and keeps its previous
        // frame.
        if (nodeViewModel.bounds.x == 0f && nodeViewModel.bounds.y == 0f) {
            return
        }
        nodeViewModel.onResetChildrenOffset()
        if (nodeViewModel.childNodes.isEmpty()) {
            return
        }
        LayoutScope.prepareChildrenLayout(nodeViewModel)
        // The row starts at the children's left edge once they are centered under the node,
        // otherwise at the node's own left edge.
        var nextX = if (nodeViewModel.shouldCenterChildrenToNode()) {
            nodeViewModel.centerChildrenToNode()
            nodeViewModel.childrenBounds.x
        } else {
            nodeViewModel.bounds.x
        }
        for (childNode in nodeViewModel.childNodes) {
            if (!childNode.isMoved) {
                childNode.onLayoutOneSideChild(nextX, nodeViewModel)
                childNode.onAligned()
                // With branch widths 80 and 60 and spacing 20, the second child starts 100 right
                // of the first.
                nextX += childNode.branchBounds.width + spacing.horizontal
            } else {
                // Moved children are placed by layoutMovedNode and do not advance the row cursor.
                layoutMovedNode(childNode, nodeViewModel)
            }
            // Recursion runs after the child is positioned, so its subtree is laid out from its
            // final place.
            layouterFor(childNode).onLayoutChildren(childNode)
        }
        updateChildrenBounds(nodeViewModel)
        // The node is centered over its children only if the children were not centered to it and
        // none of them was moved.
        if (!nodeViewModel.shouldCenterChildrenToNode() && !nodeViewModel.childNodes.containsMovedNodes()) {
            nodeViewModel.centerNodeToChildren()
        }
        if (nodeViewModel.hasSameSideChildren() || nodeViewModel.isMoved || nodeViewModel.childNodes.containsMovedNodes()) {
            nodeViewModel.centerBranchToParent()
        }
        nodeViewModel.frame = nodeViewModel.contentBounds.expandedBy(Insets.all(nodePadding(nodeViewModel)))
    }

    override fun postLayoutChildren(nodeViewModel: NodeViewModel, layoutLines: MutableList<LineViewModel>) {
        if (!nodeViewModel.hasSameSideChildren()) {
            return
        }
        val hasUnmovedChild = nodeViewModel.childNodes.any { child ->
            !child.isMoved
        }
        // Index 0 puts this node's line ahead of lines already collected; no line is added when
        // every child is moved.
        if (hasUnmovedChild) layoutLines.add(0, lineFactory.createLine(nodeViewModel))
    }

    protected open fun NodeViewModel.onResetChildrenOffset() {
        val branch = branchBounds
        branch.x = bounds.center.x - branchBounds.width / 2
        branch.y = bounds.y - nodePadding(this)
    }

    // First half ascending, second half descending by size
    override fun List<NodeViewModel>.sort(): List<NodeViewModel> {
        // Sizes 5, 1, 4, 2 give half 2 and the order 1, 5, 4, 2; with an odd count the extra item
        // falls in the descending half.
        val half = size / 2

        return subList(0, half).sortedBy { it.complexSize } +
            subList(half, size).sortedByDescending { it.complexSize }
    }

    private fun NodeViewModel.onAligned() {
        if (!isVisible) {
            return
        }
        // Hidden nodes keep their position; visible ones are pushed down by their padding.
        bounds.translateY(nodePadding(this))
    }

    private fun NodeViewModel.centerBranchToParent() {
        // The offset is the horizontal distance from the node's center to its children's center,
        // applied to every node in the branch.
        val offset = bounds.center.offsetXTo(childrenBounds.center)
        if (offset == 0f) {
            return
        }
        forEachInBranch {
            it.bounds.offset(offset)
            it.branchBounds.offset(offset)
        }
    }

    private fun NodeViewModel.centerChildrenToNode() {
        childrenBounds.centerHorizontallyTo(bounds)
        centerBranchToNode()
    }

    private fun NodeViewModel.centerNodeToChildren() {
        bounds.centerHorizontallyTo(childrenBounds)
        centerBranchToNode()
    }

    private fun NodeViewModel.shouldCenterChildrenToNode(): Boolean =
        hasSameSideChildren() || childrenBounds.width < bounds.width || isMoved

    // Places the node right of its previous sibling, below its parent
    private fun NodeViewModel.onLayoutOneSideChild(previousSiblingX: Float, nodeViewModel: NodeViewModel) {
        val nodeBounds = bounds
        nodeBounds.x = previousSiblingX
        // The child's top sits one vertical spacing below the parent's bottom edge.
        nodeBounds.y = nodeViewModel.bounds.bottom + spacing.vertical
        onPositioned(this)
    }

    private fun NodeViewModel.centerBranchToNode() {
        branchBounds.centerHorizontallyTo(bounds)
    }
}
