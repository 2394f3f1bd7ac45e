/*
 * NodeViewModel holds one map node's layout data and its view state: identity, style, media and
 * three mutable blocks (block, childrenBlock, branchBlock) that setPosition moves together. The
 * geometry methods derive the anchor points for connecting lines and collapse points from block,
 * the layout kind, mapPosition and style.linePosition, with LayoutSpacing supplying sizes.
 * Selection and opacity live in a StateFlow of State that views can collect, and the setters
 * change it through update. equals and hashCode cover the constructor properties only. cloneWith
 * copies the blocks, so a clone can be laid out without moving the original.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import app.shapes.LayoutSpacing
import app.shapes.bottomCenter
import app.shapes.bottomLeft
import app.shapes.center
import app.shapes.topCenter
import app.shapes.topLeft
import app.shapes.topRight
import com.quadaro.mindmeister.data.logging.Log
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LinePosition
import com.quadaro.mindmeister.data.model.layouter.ImmutablePoint
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.i

/**
 * Only constructor properties take part in equals, hashCode and copy; the mutable fields declared
 * in the body are left out.
 */
class NodeViewModel(
    val mapId: Long = 0L,
    val nodeId: Long = 0L,
    val parentNodeId: Long? = null,
    val isCollapsed: Boolean = false,
    // Node content
    val titleViewModel: TitleViewModel,
    val level: Level = Level.ROOT,
    val layout: Layout = Layout.MIND_MAP,
    val rank: Int = 1,
    val style: NodeStyle,
    val boundaryFillOpacity: Double? = null,
    val isBoundary: Boolean = false,
    val isFree: Boolean = false,
    val isFloating: Boolean = false,
    val isRoot: Boolean = false,
    // View specific
    val selectedColor: HexColor = HexColor.transparent,
    val imageViewModel: NodeImage? = null,
    val videoViewModel: VideoViewModel?,
    val selectionViewModel: NodeSelectionViewModel,
    val themeStyle: NodeStyle,
    val padding: Float = .0f,
    val mapPosition: Positioning = Positioning.Center,
    val offset: Point = ImmutablePoint.zero,
    // Layout specific
    var childrenBlock: Block = Block(),
    var branchBlock: Block = Block(),
    // Generated
    override val block: Block,
    // The node sets its own layout instead of taking its parent's
    val hasCustomLayout: Boolean = false,
) : LayoutViewModel {

    /**
     * Fixed at construction: a non-boundary node whose line sits below gets no shape, and every
     * other node takes style.shape.
     */
    val shape = if (!isBoundary && isLinePositionBelow()) null else style.shape
    /**
     * Set after construction; cloneWith hands this same instance to the clone rather than a copy.
     */
    var linesViewModel: LinesViewModel? = null
    var collapsePointViewModel: CollapsePointViewModel? = null
    /**
     * Empty until assigned; forEachRecursive and enclosingBranch read only what has been set here.
     */
    var children: List<NodeViewModel> = emptyList()
    // The title text is centred for a node at the centre of the map; other nodes align to the start.
    val isCentered: Boolean get() = mapPosition == Positioning.Center
    // In selection lock mode NodeView shows a shadow instead of changing the title's alpha.
    var isSelectionLocked: Boolean = false

    /**
     * Each new instance, including those from copy and cloneWith, starts unselected with isOpaque
     * false, so selection is not carried over to copies.
     */
    private val _state: MutableStateFlow<State> = MutableStateFlow(State(
        isSelected = false, isOpaque = false
    ))
    val stateFlow: StateFlow<State> = _state.asStateFlow()

    /**
     * Simple struct to hold all the state for the view
     */
    data class State(
        val isSelected: Boolean,
        val isOpaque: Boolean
    )

    /**
     * The collapse point's diameter, which follows the line width; an org-chart root gets 0, so
     * the anchor offsets below leave its raw block point unchanged.
     */
    fun sizeOf(sizeProvider: LayoutSpacing) = if (isRoot && layout == Layout.ORG_CHART) {
        0f
    } else {
        sizeProvider.collapsePointDiameter(style.lineWidth)
    }

    /**
     * Mind map anchors sit on the left edge for Left-positioned nodes and on the right edge
     * otherwise, at the line's y, and are raised by half the collapse point size. For example,
     * with a size of 8 and yPosition 50, the anchor y is 46. Org chart and list anchors are moved
     * left by half the size instead.
     */
    fun anchorOffset(sizeProvider: LayoutSpacing) = when (layout) {
        Layout.MIND_MAP -> block.run {
            pointOf(
                if (mapPosition == Positioning.Left) x else right, yPosition(isLinePositioning = true)
            ).offset(0f, -sizeOf(sizeProvider) / 2)
        }

        Layout.ORG_CHART -> block.bottomCenter.offset(-sizeOf(sizeProvider) / 2, 0f)
        Layout.LIST -> block.bottomLeft.run {
            // A list block narrower than listHorizontalSpacing anchors at its bottom centre, not
            // at the line inset from its left edge.
            if (block.width < sizeProvider.listHorizontalSpacing) {
                block.bottomCenter
            } else {
                offset(sizeProvider.listLineHorizontalSpacing, 0f)
            }
        }.offset(-sizeOf(sizeProvider) / 2, 0f)
    }

    fun titleBlock() = titleViewModel.block.plus(block)

    fun hasBackground() = style.backgroundColor != HexColor.transparent
    fun isLinePositionBelow() = style.linePosition == LinePosition.BELOW

    fun hasNoMedia() = imageViewModel == null && videoViewModel == null

    /**
     * The double negative means the node does have an image or a video.
     */
    fun hasBelowLineWithoutBackground() = !hasBackground() && isLinePositionBelow() && !hasNoMedia()

    /**
     * Non-free org-chart nodes, and non-free list nodes under an org-chart parent, are entered at
     * the top centre. Any other node is entered on whichever side, topLeft or topRight, has the
     * smaller distanceOnXTo from start; a tie takes the right edge.
     */
    fun pointTowards(start: Point, parent: NodeViewModel) = if (layout == Layout.ORG_CHART && !isFree) {
        block.topCenter
    } else if (parent.layout == Layout.ORG_CHART && layout == Layout.LIST && !isFree) {
        block.topCenter
    } else {
        pointOf(
            if (
                start.distanceOnXTo(block.topLeft) <
                start.distanceOnXTo(block.topRight)
            ) block.x else block.right,
            yPosition(true)
        )
    }

    /**
     * The order of these cases matters: a non-root node that has a collapse point always anchors
     * children at that point's centre, even a free child. An org-chart root drops its anchor by
     * half the vertical spacing.
     */
    fun childAnchor(sizeProvider: LayoutSpacing, child: NodeViewModel) = when {
        !isRoot && collapsePointViewModel != null -> collapsePointViewModel!!.createBlock().center
        child.isFree -> block.center
        layout == Layout.LIST -> block.bottomLeft.offset(sizeProvider.listLineHorizontalSpacing, 0f)
        layout == Layout.ORG_CHART -> {
            block.bottomCenter.offset(
                0f, if (isRoot) sizeProvider.orgChartVerticalSpacing / 2 else 0f
            )
        }

        else -> block.center
    }

    /**
     * The first match wins. A below-line position is used only when isLinePositioning is true.
     * After that, a video or a NodeImage.Image centres on the whole block, and any other node
     * centres on its title.
     */
    fun yPosition(isLinePositioning: Boolean) = when {
        style.linePosition == LinePosition.BELOW && isLinePositioning -> block.bottom
        videoViewModel != null -> block.center.y
        imageViewModel != null && imageViewModel is NodeImage.Image -> block.center.y
        else -> titleBlock().center.y
    }

    fun selected(): Boolean {
        return stateFlow.value.isSelected
    }

    /**
     * Two nodes with different children, lines, collapse point, selection lock or State can still
     * be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is NodeViewModel) return false

        if (mapId != other.mapId) return false
        if (nodeId != other.nodeId) return false
        if (parentNodeId != other.parentNodeId) return false
        if (isCollapsed != other.isCollapsed) return false
        if (titleViewModel != other.titleViewModel) return false
        if (level != other.level) return false
        if (layout != other.layout) return false
        if (rank != other.rank) return false
        if (style != other.style) return false
        if (boundaryFillOpacity != other.boundaryFillOpacity) return false
        if (isBoundary != other.isBoundary) return false
        if (isFree != other.isFree) return false
        if (isFloating != other.isFloating) return false
        if (isRoot != other.isRoot) return false
        if (selectedColor != other.selectedColor) return false
        if (imageViewModel != other.imageViewModel) return false
        if (videoViewModel != other.videoViewModel) return false
        if (selectionViewModel != other.selectionViewModel) return false
        if (themeStyle != other.themeStyle) return false
        if (padding.compareTo(other.padding) != 0) return false
        if (mapPosition != other.mapPosition) return false
        if (offset != other.offset) return false
        if (childrenBlock != other.childrenBlock) return false
        if (branchBlock != other.branchBlock) return false
        if (block != other.block) return false
        if (hasCustomLayout != other.hasCustomLayout) return false

        return true
    }

    /**
     * The three blocks receive the same point, which keeps the node, its children area and its
     * branch aligned.
     */
    fun setPosition(point: Point) {
        block.setPosition(point)
        childrenBlock.setPosition(point)
        branchBlock.setPosition(point)
    }

    /**
     * Measured with offsetTo, from this node's top-left corner to the centre of the parent's
     * block.
     */
    fun offsetToParent(parent: NodeViewModel) = block.topLeft.offsetTo(
        parent.block.center
    )

    /**
     * Nodes are ordered by nodeId; compared with any other LayoutViewModel, a node always reports
     * itself as smaller.
     */
    override fun compareTo(other: LayoutViewModel) = if (other is NodeViewModel) {
        nodeId.compareTo(other.nodeId)
    } else -1

    /**
     * Visits depth-first in pre-order: each child before its own descendants. This node itself is
     * not visited.
     */
    fun forEachRecursive(action: (NodeViewModel) -> Unit) {
        children.forEach {
            action(it)
            it.forEachRecursive(action)
        }
    }

    /**
     * Uses the same fields as equals, so equal nodes hash alike; null properties contribute 0.
     */
    override fun hashCode(): Int {
        var result: Int = mapId.hashCode()
        result = 31 * result + nodeId.hashCode()
        result = 31 * result + (parentNodeId?.hashCode() ?: 0)
        result = 31 * result + isCollapsed.hashCode()
        result = 31 * result + titleViewModel.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + layout.hashCode()
        result = 31 * result + rank.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + (boundaryFillOpacity?.hashCode() ?: 0)
        result = 31 * result + isBoundary.hashCode()
        result = 31 * result + isFree.hashCode()
        result = 31 * result + isFloating.hashCode()
        result = 31 * result + isRoot.hashCode()
        result = 31 * result + selectedColor.hashCode()
        result = 31 * result + (imageViewModel?.hashCode() ?: 0)
        result = 31 * result + (videoViewModel?.hashCode() ?: 0)
        result = 31 * result + selectionViewModel.hashCode()
        result = 31 * result + themeStyle.hashCode()
        result = 31 * result + padding.hashCode()
        result = 31 * result + mapPosition.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + childrenBlock.hashCode()
        result = 31 * result + branchBlock.hashCode()
        result = 31 * result + block.hashCode()
        result = 31 * result + hasCustomLayout.hashCode()
        return result
    }

    /**
     * setCut and setDragged both write isOpaque, so the later call wins. For example, ending a
     * drag makes a cut node opaque again.
     */
    fun setCut(isCut: Boolean) {
        _state.update { it.copy(isOpaque = !isCut)}
    }

    fun setDragged(isDragged: Boolean) {
        _state.update { it.copy(isOpaque = !isDragged) }
    }

    /**
     * Only selecting is logged; deselecting is not.
     */
    fun setSelected(isSelected: Boolean) {
        if (isSelected) Log.i("RankingSystem") { "onSelected: $this" }
        _state.update {
            it.copy(isSelected = isSelected)
        }
    }

    /**
     * Block arguments are passed by reference, so a plain copy shares and moves the same Block
     * instances as the original. Body fields such as children and linesViewModel are not carried
     * over.
     */
    fun copy(
        mapId: Long = this.mapId,
        nodeId: Long = this.nodeId,
        parentNodeId: Long? = this.parentNodeId,
        isCollapsed: Boolean = this.isCollapsed,
        titleViewModel: TitleViewModel = this.titleViewModel,
        level: Level = this.level,
        layout: Layout = this.layout,
        rank: Int = this.rank,
        style: NodeStyle = this.style,
        boundaryFillOpacity: Double? = this.boundaryFillOpacity,
        isBoundary: Boolean = this.isBoundary,
        isFree: Boolean = this.isFree,
        isFloating: Boolean = this.isFloating,
        isRoot: Boolean = this.isRoot,
        selectedColor: HexColor = this.selectedColor,
        imageViewModel: NodeImage? = this.imageViewModel,
        videoViewModel: VideoViewModel? = this.videoViewModel,
        selectionViewModel: NodeSelectionViewModel = this.selectionViewModel,
        themeStyle: NodeStyle = this.themeStyle,
        padding: Float = this.padding,
        mapPosition: Positioning = this.mapPosition,
        offset: Point = this.offset,
        childrenBlock: Block = this.childrenBlock,
        branchBlock: Block = this.branchBlock,
        block: Block = this.block,
        hasCustomLayout: Boolean = this.hasCustomLayout,
    ): NodeViewModel {
        return NodeViewModel(
            mapId,
            nodeId,
            parentNodeId,
            isCollapsed,
            titleViewModel,
            level,
            layout,
            rank,
            style,
            boundaryFillOpacity,
            isBoundary,
            isFree,
            isFloating,
            isRoot,
            selectedColor,
            imageViewModel,
            videoViewModel,
            selectionViewModel,
            themeStyle,
            padding,
            mapPosition,
            offset,
            childrenBlock,
            branchBlock,
            block,
            hasCustomLayout,
        )
    }

    /**
     * The smallest block covering this node's own block and each direct child's branchBlock; with
     * no children it covers only block.
     */
    fun enclosingBranch() = Block.enclosingBlock(children.map { it.branchBlock } + block)

    /**
     * Unlike copy, this duplicates block (unless one is given), childrenBlock and branchBlock, so
     * positioning the clone leaves the original in place. The children list is reused when none is
     * passed.
     */
    fun cloneWith(
        rank: Int? = null,
        block: Block? = null,
        children: List<NodeViewModel>? = null
    ) = copy(
        rank = rank ?: this.rank,
        block = block ?: this.block.copy()
    ).also {
        it.children = children ?: this.children
        it.linesViewModel = linesViewModel
        it.collapsePointViewModel = collapsePointViewModel
        it.childrenBlock = childrenBlock.copy()
        it.branchBlock = branchBlock.copy()
    }

    override fun toString() =
        "Node[Id=$nodeId, title=${titleViewModel.title}, rank=$rank, parentId=$parentNodeId]"

    /**
     * value gives each level a numeric depth from 0 to 2.
     */
    enum class Level(val value: Int) {
        ROOT(0),
        ROOT_CHILD(1), // own child of the root
        OTHER(2); // other levels
    }

    fun isRootLevel(): Boolean {
        return level == Level.ROOT
    }

    /**
     * isItalicSupported defaults to true; only KALAM turns it off.
     */
    enum class Typeface(val value: String, val isItalicSupported: Boolean = true) {
        AVENIR("Avenir"),
        LORA("Lora"),
        KALAM("Kalam", false),
        JET_BRAINS_MONO("JetBrains Mono");

        companion object {
            private val DEFAULT_FONT = AVENIR
            /**
             * Matches value exactly, so any unknown or differently cased name falls back to
             * AVENIR.
             */
            fun fromValue(value: String) = entries.firstOrNull { it.value == value }
                ?: defaultFont()

            fun defaultFont() = DEFAULT_FONT
        }
    }

    /**
     * Mind map points move sideways by the collapse point length, negated for Left nodes, and down
     * by sizeOf. Org chart and list points swap the two. For example, with length 20 and size 8, a
     * Left mind-map start at (100, 50) becomes (80, 58).
     */
    fun offsetPoint(start: Point, sizeProvider: LayoutSpacing) = when (layout) {
        Layout.MIND_MAP -> start.offset(
            (if (mapPosition == Positioning.Left) -1 else 1) * collapsePointLength(sizeProvider),
            sizeOf(sizeProvider)
        )

        Layout.ORG_CHART, Layout.LIST -> start.offset(
            sizeOf(sizeProvider),
            collapsePointLength(sizeProvider)
        )
    }

    /**
     * Taken from LayoutSpacing.boundaryOffset for this node's layout and line width.
     */
    fun collapsePointLength(sizeProvider: LayoutSpacing) =
        sizeProvider.boundaryOffset(layout, style.lineWidth)
}
