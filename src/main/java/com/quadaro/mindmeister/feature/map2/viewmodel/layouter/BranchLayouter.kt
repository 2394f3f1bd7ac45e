package com.quadaro.mindmeister.feature.map2.viewmodel.layouter

import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.CollapsePointViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LineViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.LinesViewModelFactory
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.branchNodes
import app.layouter.intersection.CollisionIntersector
import app.shapes.Block
import app.shapes.LayoutSpacing
import app.shapes.Padding
import app.shapes.center
import kotlin.math.max

/**
 * Base for the per-layout layouters. layoutTree runs measureChildren, measureNode and
 * positionChildren in that order for each node.
 */
abstract class BranchLayouter(
    val sizeProvider: LayoutSpacing,
    val blockWithLineIntersectionUseCase: CollisionIntersector,
    val linesViewModelFactory: LinesViewModelFactory,
    val lineViewModelFactory: LineViewModelFactory,
) {
    private val lineBuffer = CollapsePointViewModelFactory()

    /**
     * Measures the node together with the measured block of its children.
     */
    abstract fun measureNode(nodeViewModel: NodeViewModel)

    /**
     * Positions the children of the node.
     */
    abstract fun positionChildren(nodeViewModel: NodeViewModel)

    /**
     * Allows a custom order of the root node's children.
     *
     * @return The children in the order to be used
     */
    open fun List<NodeViewModel>.sortChildren(): List<NodeViewModel> {
        return this
    }

    /**
     * Invokes callback when all nodes in the branch have been positioned.
     *
     * @param nodeViewModel The node which having its lines layouted
     * @param layoutLines The layouted lines
     */
    open fun onLinesLayouted(nodeViewModel: NodeViewModel, layoutLines: MutableList<LineViewModel>) {}

    /**
     * Invokes callback when all nodes in the branch have been positioned.
     *
     * @param nodeViewModel The node which has been layouted
     */
    open fun onNodeLayouted(nodeViewModel: NodeViewModel) {}

    /**
     * Spacing goes only between children, so n children get n - 1 gaps: 3 children with spacing 10
     * add 20. Fewer than 2 children add nothing. Mind map and list stack children vertically and
     * grow height; org chart grows width.
     */
    private fun Block.addChildrenSpacing(node: NodeViewModel, childrenCount: Int) {
        if (childrenCount < 2) return
        val spacing = sizeProvider.spacingFor(node.layout) * (childrenCount - 1)
        when (node.layout) {
            Layout.MIND_MAP, Layout.LIST -> {
                height += spacing
            }
            Layout.ORG_CHART -> {
                width += spacing
            }
        }
    }

    fun NodeViewModel.positionRelativeToParent(parent: NodeViewModel) {
        setPosition(parent.block.center + offset)
    }

    /**
     * Sums child sizes along the stacking axis and keeps the largest size across it.
     * Fixed-position children are skipped and not counted toward spacing gaps.
     */
    fun measureChildren(node: NodeViewModel) {
        if (node.children.isEmpty()) return
        var width = 0f
        var height = 0f
        var childrenCount = 0
        for (child in node.children) {
            if (child.isFree) continue
            when (node.layout) {
                Layout.MIND_MAP, Layout.LIST -> {
                    height += child.branchBlock.height
                    width = max(width, child.branchBlock.width)
                }
                Layout.ORG_CHART -> {
                    width += child.branchBlock.width
                    height = max(height, child.branchBlock.height)
                }
            }
            childrenCount++
        }
        val measuredBlock = Block(0f, 0f, height, width)

        measuredBlock.addChildrenSpacing(node, childrenCount)

        node.childrenBlock = measuredBlock
    }

    /**
     * Recurses through the whole branch. The collapse point is resolved before the early return,
     * so nodes without children are handled too. Floating children get no parent line.
     */
    fun layoutBranch(node: NodeViewModel) {
        node.resolveBranchOffset()
        if (node.children.isEmpty()) return

        val layoutLines = mutableListOf<LineViewModel>()
        for (child in node.children) {
            if (!child.isFloating) {
                layoutLines.add(lineViewModelFactory.createParentLine(child, node))
            }
            // Create branch for ChildLine. We should build that bar representing children bar for BELLOW linePosition
            if (child.style.linePosition == LinePosition.BELOW) {
                layoutLines.add(lineViewModelFactory.createChildLine(child, node))
            }
            layoutBranch(child)
        }

        // Uses the layouter for this node's own layout, which may differ from this instance, so
        // the hook matches the branch's layout.
        node.layouter().onLinesLayouted(node, layoutLines)
        node.linesViewModel = linesViewModelFactory.buildLines(node.nodeId, layoutLines)
    }

    /**
     * Creates the collapse point of a non-root node that has children.
     */
    private fun NodeViewModel.resolveBranchOffset() {
        // The node still counts as non-empty when all its children are floating but it is
        // collapsed. The root never gets a collapse point.
        val children = this.children.filter { !it.isFloating }
        val empty = children.isEmpty() && !isCollapsed

        if (!isRoot) {
            // Do we need to collapsing bullet point?
            if (!empty) {
                collapsePointViewModel = lineBuffer.create(this, sizeProvider)
            }
        }
    }

    /**
     * Returns the boundary padding of the node, or 0 when it has no boundary.
     */
    fun NodeViewModel.boundaryPadding(): Float {
        if (isBoundary) {
            return sizeProvider.boundaryPaddingFor(style.shape)
        }
        return 0f
    }

    /**
     * Returns a shared instance from LayouterFactory rather than a new one.
     */
    fun NodeViewModel.layouter(): BranchLayouter {
        return LayouterFactory.layouterFor(layout, sizeProvider, blockWithLineIntersectionUseCase, linesViewModelFactory, lineViewModelFactory)
    }

    /**
     * The root block is centred on the origin: a width of 100 gives x = -50. Lines and
     * onNodeLayouted run only from the root, once its subtree is built.
     */
    internal fun createNodeViewModel(nodeEntities: NodeEntities, mapLayouter: MapLayouter): NodeViewModel {
        val nodeViewModel = mapLayouter.buildNodeViewModel(nodeEntities)
        val isRoot = nodeViewModel.isRoot
        if (isRoot) {
            nodeViewModel.block.x = -nodeViewModel.block.width/2
            nodeViewModel.block.y = -nodeViewModel.block.height/2
        }

        var children: List<NodeViewModel> = mapLayouter.getChildren(nodeEntities.localId)
        // When the node is collapsed, only its floating children are kept.
        if (nodeViewModel.isCollapsed) {
            children = children.filter { it.isFloating }
        }
        nodeViewModel.children = children
        val treeNode = layoutTree(nodeViewModel)

        if (isRoot) {
            // Rebuild the whole branch
            layoutBranch(treeNode)
            onNodeLayouted(treeNode)
        }

        return treeNode
    }

    /**
     * The order is required. measureNode reads the childrenBlock set by measureChildren, and
     * positioning needs the measures. Sorting runs after positioning, so it reorders the list
     * only.
     */
    fun layoutTree(nodeViewModel: NodeViewModel): NodeViewModel {
        measureChildren(nodeViewModel)
        measureNode(nodeViewModel)
        positionChildren(nodeViewModel)

        // We sort ONLY IF this is the ROOT node.
        if (nodeViewModel.isRoot) {
            nodeViewModel.children = nodeViewModel.children.sortChildren()
        }
        return nodeViewModel
    }

    /**
     * Replaces childrenBlock with the union of the branch children's blocks, padded by half the
     * layout spacing on every side.
     */
    fun NodeViewModel.unionChildBounds() {
        childrenBlock = Block
            .enclosingBlock(children.branchNodes().map { it.block })
            .withPadding(Padding.uniform((sizeProvider.spacingFor(layout) / 2)))
    }
}
