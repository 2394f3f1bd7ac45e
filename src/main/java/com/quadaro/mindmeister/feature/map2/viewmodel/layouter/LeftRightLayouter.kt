/*
 * Lays out a mind-map branch whose children sit to the right or left of their parent, each side
 * stacked in a vertical column centered on the parent's vertical anchor. measureNode sizes
 * branchBlock as the node, spacing and children block side by side, plus padding on every edge for
 * boundaries. positionChildren places the node's branch around its block and computes a column top
 * per side. It then sets each non-floating child's x and center y, and in a second pass shifts
 * boundary children outward and recurses into each child's layouter. onNodeLayouted rebuilds a
 * boundary root's branch from its children's branches.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import app.layouter.intersection.CollisionIntersector
import app.shapes.Block
import app.shapes.LayoutSpacing
import app.shapes.center
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

class LeftRightLayouter(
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

    override fun measureNode(nodeViewModel: NodeViewModel) {
        val block = Block()
        block.width = nodeViewModel.block.width
        if (nodeViewModel.children.isNotEmpty()) {
            // add children block with spacing if there are some children
            block.width += sizeProvider.mindMapHorizontalSpacing + nodeViewModel.childrenBlock.width
        }
        // set height of the Block to be the similar to children or node depended on which one is greater
        block.height = if (nodeViewModel.childrenBlock.height > nodeViewModel.block.height) {
            nodeViewModel.childrenBlock.height
        } else {
            nodeViewModel.block.height
        }

        // add the boundary padding on both sides
        if (nodeViewModel.isBoundary) {
            // Doubled because the padding is added on both opposite edges, so a padding of 10
            // turns 350x150 into 370x170.
            val padding = sizeProvider.boundaryPaddingFor(nodeViewModel.style.shape) * 2
            block.width += padding
            block.height += padding
        }
        nodeViewModel.branchBlock = block
    }

    override fun positionChildren(nodeViewModel: NodeViewModel) {
        if (nodeViewModel.block.x == 0f && nodeViewModel.block.y == 0f) return

        positionBlock(nodeViewModel)

        if (nodeViewModel.children.isEmpty()) return

        // child are shifted inside the block by the sum of height of the children
        val (leftShift, rightShift) = computeChildrenOffsets(nodeViewModel)
        // children are centered around the vertical anchor of the node
        var leftSum = computeChildrenY(nodeViewModel, leftShift)
        var rightSum = computeChildrenY(nodeViewModel, rightShift)

        nodeViewModel.children.forEach {
            if (!it.isFloating) {
                // Root children are separated by the tree spacing and deeper children by ordinary
                // spacing, matching the gaps computeChildrenOffsets counted for the root.
                val space = if (nodeViewModel.isRoot) sizeProvider.mindMapVerticalTreeSpace else sizeProvider.mindMapVerticalSpacing
                val hSpace = sizeProvider.mindMapHorizontalSpacing
                when (it.mapPosition) {
                    Positioning.Right -> {
                        it.block.x = nodeViewModel.block.right + hSpace
                        // The child's center is half its branch height below the running top of
                        // its side, so the whole branch fills its slot; e.g. right heights 100 and
                        // 60, spacing 20 and top 410 give centers 460 and 560.
                        it.block.setCenterY(it.branchBlock.height / 2 + rightSum)
                        rightSum += it.branchBlock.height + space
                    }
                    Positioning.Left -> {
                        // For a LIST child the right edge of its whole branch lies hSpace left of
                        // the parent; other layouts put only the child's own block that far away.
                        it.block.x = if (it.layout == Layout.LIST) {
                            nodeViewModel.block.x - it.branchBlock.width - hSpace
                        } else {
                            nodeViewModel.block.x - it.block.width - hSpace
                        }
                        it.block.setCenterY(it.branchBlock.height / 2 + leftSum)
                        leftSum += it.branchBlock.height + space
                    }
                    else -> { /* nothing to do */
                    }
                }
            } else {
                it.positionRelativeToParent(nodeViewModel)
            }
        }

        // This second pass runs only after every sibling has its x and y, so each subtree is laid
        // out from its final, padding-adjusted position.
        nodeViewModel.children.forEach {
            if (!it.isFloating) {
                if (it.isBoundary) {
                    when (it.mapPosition) {
                        // Boundary children move away from the parent by their boundary padding,
                        // the same amount measureNode added on each side of their branch.
                        Positioning.Right -> it.block.x = it.block.x + sizeProvider.boundaryPaddingFor(it.style.shape)
                        Positioning.Left -> it.block.x = it.block.x - sizeProvider.boundaryPaddingFor(it.style.shape)
                        else -> { /* nothing to do */
                        }
                    }
                }
            }
            it.layouter().positionChildren(it)
        }

        nodeViewModel.unionChildBounds()
    }

    override fun onNodeLayouted(nodeViewModel: NodeViewModel) {
        super.onNodeLayouted(nodeViewModel)
        // For a boundary root the branch is replaced by the box around its children's branches,
        // grown by the padding on every edge; padding 10 turns a 400x300 box into 420x320, moved
        // 10 up and left.
        if (nodeViewModel.isRoot && nodeViewModel.isBoundary) {
            nodeViewModel.branchBlock = Block.enclosingBlock(nodeViewModel.children.map { it.branchBlock })
            nodeViewModel.run {
                if (nodeViewModel.isBoundary) {
                    val padding = sizeProvider.boundaryPaddingFor(nodeViewModel.style.shape)
                    branchBlock.x = branchBlock.x - padding
                    branchBlock.y = branchBlock.y - padding
                    branchBlock.width += padding * 2
                    branchBlock.height += padding * 2
                }
            }
        }
    }

    // Top of the children column so that it is centered on the node's vertical anchor
    private fun computeChildrenY(
        nodeViewModel: NodeViewModel,
        childrenBlockHeight: Float
    ) = (if (nodeViewModel.isRoot) nodeViewModel.block.center.y else nodeViewModel.yPosition(isLinePositioning = false)) - (childrenBlockHeight / 2f)

    /**
     * Returns left and right column heights. For the root each is its side's branch heights plus
     * one tree spacing per gap, e.g. heights 100 and 60 with spacing 20 give 180; other nodes use
     * childrenBlock height for both sides.
     */
    private fun computeChildrenOffsets(nodeViewModel: NodeViewModel): kotlin.Pair<Float, Float> {
        return if (nodeViewModel.isRoot) {
            // Sum the heights of the left and right children including the spacing between them
            var rightShift = 0f
            var rightChildrenCount = 0
            var leftShift = 0f
            var leftChildrenCount = 0

            nodeViewModel.children.forEach {
                if (!it.isFloating) {
                    when (it.mapPosition) {
                        Positioning.Right -> {
                            rightShift += it.branchBlock.height
                            rightChildrenCount++
                        }
                        Positioning.Left -> {
                            leftShift += it.branchBlock.height
                            leftChildrenCount++
                        }
                        else -> { /*otherwise nothing*/
                        }
                    }
                }
            }
            // The pre-decrement turns the child count into the number of gaps, so n children add
            // n-1 spacings.
            leftShift += --leftChildrenCount * sizeProvider.mindMapVerticalTreeSpace
            rightShift += --rightChildrenCount * sizeProvider.mindMapVerticalTreeSpace

            leftShift to rightShift
        } else {
            nodeViewModel.childrenBlock.height to nodeViewModel.childrenBlock.height
        }
    }

    /**
     * Left-side nodes get a branch whose right edge lies one padding past the node's right edge,
     * so it extends leftward; others start one padding before the node's left edge, and the branch
     * is centered vertically on the node.
     */
    open fun positionBlock(nodeViewModel: NodeViewModel) {
        nodeViewModel.branchBlock.apply {
            x = when (nodeViewModel.mapPosition) {
                Positioning.TopLeft, Positioning.Left, Positioning.BottomLeft -> {
                    nodeViewModel.block.right - nodeViewModel.branchBlock.width + nodeViewModel.boundaryPadding()
                }
                else -> {
                    nodeViewModel.block.x - nodeViewModel.boundaryPadding()
                }
            }
            y = nodeViewModel.block.center.y - nodeViewModel.branchBlock.height / 2
        }
    }
}
