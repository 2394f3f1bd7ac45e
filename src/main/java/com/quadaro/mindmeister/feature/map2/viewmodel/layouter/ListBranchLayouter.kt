/*
 * Lays out a list-style branch, with children stacked vertically below their parent and indented
 * by listHorizontalSpacing. measureNode sizes branchBlock from the node block and the
 * childrenBlock that measureChildren set earlier. positionChildren then walks the children with a
 * running y and recurses through each child's own layouter. Finally it rebuilds childrenBlock from
 * the positioned blocks.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import app.layouter.intersection.CollisionIntersector
import app.shapes.Block
import app.shapes.LayoutSpacing

class ListBranchLayouter(
    sizeProvider: LayoutSpacing,
    blockWithLineIntersectionUseCase: CollisionIntersector,
    linesFactory: LinesViewModelFactory,
    lineFactory: LineViewModelFactory,
) : BranchLayouter(sizeProvider, blockWithLineIntersectionUseCase, linesFactory, lineFactory) {
    override fun List<NodeViewModel>.sortChildren(): List<NodeViewModel> {
        // The child nodes are always sorted by descending sort key
        return sortedByDescending { it.rank }
    }

    /**
     * For example, a 100x40 block with a 150x200 childrenBlock gives 150 wide and 240 high, before
     * the spacing and padding below are added.
     */
    override fun measureNode(nodeViewModel: NodeViewModel) {
        val measuredBlock = Block()

        measuredBlock.width =
            if (nodeViewModel.childrenBlock.width > nodeViewModel.block.width) {
                nodeViewModel.childrenBlock.width
            } else {
                nodeViewModel.block.width
            }

        measuredBlock.height = nodeViewModel.block.height + nodeViewModel.childrenBlock.height

        // A zero-height children block, such as when every child is free, adds no indent or
        // first-child gap.
        if (nodeViewModel.childrenBlock.height > 0f) {
            measuredBlock.width += sizeProvider.listHorizontalSpacing
            measuredBlock.height += sizeProvider.listFirstChildVerticalSpace
        }

        if (nodeViewModel.isBoundary) {
            // Padding is doubled because it surrounds the node on both sides of each axis.
            val boundaryPadding = (sizeProvider.boundaryPaddingFor(nodeViewModel.style.shape)) * 2
            measuredBlock.width += boundaryPadding
            measuredBlock.height += boundaryPadding
        }

        nodeViewModel.branchBlock = measuredBlock
    }

    override fun positionChildren(nodeViewModel: NodeViewModel) {
        // Positioning runs only when the block is away from (0, 0); at the origin, the children
        // and childrenBlock are left as they are.
        if (nodeViewModel.block.x != 0f || nodeViewModel.block.y != 0f) {
            nodeViewModel.shrinkByPadding()

            if (nodeViewModel.children.isNotEmpty()) {
                var currentYPosition = nodeViewModel.block.bottom + sizeProvider.listFirstChildVerticalSpace

                for (child in nodeViewModel.children) {
                    // Free children sit at the parent center plus their offset and do not advance
                    // the running y.
                    if (child.isFree) {
                        child.positionRelativeToParent(nodeViewModel)
                    } else {
                        child.block.x =
                            nodeViewModel.block.x +
                            sizeProvider
                                .listHorizontalSpacing

                        child.block.y = currentYPosition

                        // Shifting right and down by the padding keeps the boundary inside the
                        // slot reserved by the child's branchBlock.
                        if (child.isBoundary) {
                            val padding = sizeProvider.boundaryPaddingFor(child.style.shape)
                            child.block.x += padding
                            child.block.y += padding
                        }

                        // Each child takes space that is the sum of its height plus
                        // the vertical spacing that is between boxes
                        currentYPosition += child.branchBlock.height + sizeProvider.listVerticalSpacing
                    }

                    // This call comes after the child's x and y are set, because the child's own
                    // positioning reads them; the child's layout may pick a different layouter.
                    child.layouter().positionChildren(child)
                }

                // Replaces the measured childrenBlock with the bounds of the positioned children.
                nodeViewModel.unionChildBounds()
            }
        }
    }

    /**
     * Sets the branch block's origin up and to the left of the node block by the boundary padding;
     * with zero padding the two origins match.
     */
    fun NodeViewModel.shrinkByPadding() {
        val inner = branchBlock
        inner.x = block.x - boundaryPadding()
        inner.y = block.y - boundaryPadding()
    }
}
