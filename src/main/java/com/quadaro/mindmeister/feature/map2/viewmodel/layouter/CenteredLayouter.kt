/*
 * Lays out a node's subtree as a downward tree: the node sits on top, and its children form one
 * horizontal row beneath it, each with its own subtree below. measureNode sizes branchBlock from
 * the node's block and its childrenBlock. positionChildren then works top-down: it places each
 * child, recurses through that child's layouter, and realigns the node and the children row. Both
 * passes read and write the same mutable block, childrenBlock and branchBlock of each
 * NodeViewModel. So childrenBlock and every child's branchBlock must already be measured before
 * positioning reads them.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import app.layouter.intersection.CollisionIntersector
import app.shapes.Block
import app.shapes.LayoutSpacing
import app.shapes.Padding
import app.shapes.center
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.allDetached

/**
 * The layouter which layout node and its children from the center.
 */
class CenteredLayouter(
    sizeProvider: LayoutSpacing,
    blockWithLineIntersectionUseCase: CollisionIntersector,
    linesFactory: LinesViewModelFactory,
    lineFactory: LineViewModelFactory
) : BranchLayouter(
    sizeProvider = sizeProvider,
    blockWithLineIntersectionUseCase = blockWithLineIntersectionUseCase,
    linesViewModelFactory = linesFactory,
    lineViewModelFactory = lineFactory
) {

    /**
     * The first half of the children (rounded down) is sorted by ascending rank and the rest by
     * descending rank; with 5 children, indices 0–1 go ascending and 2–4 descending.
     */
    override fun List<NodeViewModel>.sortChildren(): List<NodeViewModel> {
        val halfLength = size / 2
        return subList(0, halfLength).sortedBy { it.rank } +
            subList(halfLength, size).sortedByDescending { it.rank }
    }

    override fun measureNode(nodeViewModel: NodeViewModel) {
        // Width is the larger of the node and children widths, and height stacks the node over its
        // children; e.g. node 100x40, children 250x80 and vertical spacing 20 give 250x140 before
        // padding.
        val block = if (nodeViewModel.children.isEmpty()) {
            nodeViewModel.block.copy()
        } else {
            Block().apply {
                width = if (nodeViewModel.childrenBlock.width > nodeViewModel.block.width) {
                    nodeViewModel.childrenBlock.width
                } else {
                    nodeViewModel.block.width
                }

                height = nodeViewModel.block.height + nodeViewModel.childrenBlock.height

                // The vertical gap is only added when the children actually take up height.
                if (nodeViewModel.childrenBlock.height > 0f) {
                    height += sizeProvider.orgChartVerticalSpacing
                }
            }
        }
        // add the boundary padding around the block
        nodeViewModel.branchBlock = block.withPadding(Padding.uniform(nodeViewModel.boundaryPadding()))
    }

    override fun positionChildren(nodeViewModel: NodeViewModel) {
        // A node whose block still sits exactly at (0,0) is left untouched, along with its whole
        // subtree.
        if (nodeViewModel.block.x == 0f && nodeViewModel.block.y == 0f) return

        positionBlockAboveNode(nodeViewModel)

        if (nodeViewModel.children.isEmpty()) return

        // Running left edge for the next child: it starts at the centered children row for root,
        // floating or wider-than-children nodes, and otherwise at the node's own left edge.
        var x: Float =
            if (shouldCenterChildrenToNode(nodeViewModel)) {
                centerChildrenOnNode(nodeViewModel)
                nodeViewModel.childrenBlock.x
            } else {
                nodeViewModel.block.x
            }

        nodeViewModel.children.forEach {
            if (!it.isFloating) {
                placeChildBlock(it, x, nodeViewModel)
                applyVerticalOffset(it)
                // Each laid-out child advances x by its measured branch width plus horizontal
                // spacing, so the row relies on branchBlock having been measured first.
                x += it.branchBlock.width + sizeProvider.orgChartHorizontalSpacing
            } else {
                it.positionRelativeToParent(nodeViewModel)
            }
            // Recursing inside the loop positions a child's whole subtree, with that child's own
            // layouter, before the next sibling is handled.
            it.layouter().positionChildren(it)
        }

        nodeViewModel.unionChildBounds()

        // Center the node above its children if the children block is wider than the node
        if (!shouldCenterChildrenToNode(nodeViewModel) && !nodeViewModel.children.allDetached()) {
            nodeViewModel.alignNodeToChildren()
        }
        // It happens always for the root node to make the whole tree centered and child+node block too
        if (nodeViewModel.isRoot || nodeViewModel.isFloating || nodeViewModel.children.allDetached()) {
            alignBlockHorizontally(nodeViewModel)
        }

        // Apply the padding after positioning to the whole block
        nodeViewModel.branchBlock = nodeViewModel.enclosingBranch().withPadding(Padding.uniform(nodeViewModel.boundaryPadding()))
    }

    override fun onLinesLayouted(nodeViewModel: NodeViewModel, layoutLines: MutableList<LineViewModel>) {
        if (nodeViewModel.isRoot) {
            // The root line is added only when at least one child is not floating, and index 0
            // puts it before every other line.
            nodeViewModel.children.takeIf { !it.isEmpty() && !it.all { child -> child.isFloating } }?.run {
                layoutLines.add(0, lineViewModelFactory.createRootLine(nodeViewModel))
            }
        }
    }

    /**
     * Moves every block and branchBlock reached by forEachRecursive by the horizontal offset from
     * the node's center to the children's center; a zero offset skips the walk.
     */
    private fun alignBlockHorizontally(node: NodeViewModel) {
        val nodeX = node.block.center
        val childrenX = node.childrenBlock.center
        val deltaX = nodeX.offsetTo(childrenX).x
        if (deltaX == 0f) return
        node.forEachRecursive {
            it.block.translate(deltaX)
            it.branchBlock.translate(deltaX)
        }
    }

    private fun applyVerticalOffset(nodeViewModel: NodeViewModel) {
        // Only boundary nodes are shifted, by the same boundaryPadding() amount that measureNode
        // adds around the branch.
        if (!nodeViewModel.isBoundary) return

        nodeViewModel.block.translateUniform(nodeViewModel.boundaryPadding())
    }

    /**
     * By default the branch is centered horizontally on the node, and its top lies one boundary
     * padding above the node's top.
     */
    open fun positionBlockAboveNode(nodeViewModel: NodeViewModel) {
        nodeViewModel.branchBlock.run {
            x = nodeViewModel.block.center.x - nodeViewModel.branchBlock.width / 2
            y = nodeViewModel.block.y - nodeViewModel.boundaryPadding()
        }
    }

    /**
     * When this is false, the children row keeps the node's left edge and the node is centered
     * over the row afterwards.
     */
    private fun shouldCenterChildrenToNode(nodeViewModel: NodeViewModel): Boolean =
        nodeViewModel.isRoot ||
                nodeViewModel.childrenBlock.width < nodeViewModel.block.width ||
                nodeViewModel.isFloating

    private fun centerChildrenOnNode(nodeViewModel: NodeViewModel) {
        nodeViewModel.childrenBlock.setCenterX(nodeViewModel.block)
        nodeViewModel.copyBlockFromNode()
    }

    /**
     * previousSiblingX is the running left edge; every child in the row gets the same top, one
     * vertical spacing below the parent's bottom.
     */
    private fun placeChildBlock(child: NodeViewModel, previousSiblingX: Float, nodeViewModel: NodeViewModel) {
        child.block.apply {
            x = previousSiblingX
            y = nodeViewModel.block.bottom + sizeProvider.orgChartVerticalSpacing
        }
    }

    private fun NodeViewModel.alignNodeToChildren() {
        block.setCenterX(childrenBlock)
        copyBlockFromNode()
    }

    /**
     * Only recenters branchBlock horizontally on the node's block; its width and y are left as
     * they are.
     */
    private fun NodeViewModel.copyBlockFromNode() {
        branchBlock.setCenterX(block)
    }
}
