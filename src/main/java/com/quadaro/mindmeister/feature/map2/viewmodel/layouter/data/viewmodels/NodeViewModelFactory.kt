/*
 * Turns stored node data into a NodeViewModel with its size and map side. createNode works out the
 * node's level, then its style and padding. It then builds the title, image and video child
 * models. layoutVertically and layoutHorizontally write y and x into those children's blocks and
 * return the node's height and width, which size the selection outline. createDropTargetNode
 * instead builds a placeholder model from a dragged node and a drop target, reusing the target's
 * data for parent, layout and side.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import app.shapes.center
import com.quadaro.mindmeister.data.model.ImagePosition
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.Shape
import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.model.local.ThemeEntityWithStyles
import com.quadaro.mindmeister.data.model.local.nodesStyle
import com.quadaro.mindmeister.data.model.local.rootChildrenStyle
import com.quadaro.mindmeister.data.model.local.rootStyle
import com.quadaro.mindmeister.data.utils.plusOne
import com.quadaro.mindmeister.feature.map2.dragAndDrop.DropTarget
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel.Level

/**
 * Responsible for measuring and positioning a [NodeViewModel]
 */
class NodeViewModelFactory(
    private val imageFactory: NodeImageFactory,
    private val titleViewModelFactory: TitleViewModelFactory,
    private val nodeSelectionViewModelFactory: NodeSelectionViewModelFactory,
    private val styleViewModelFactory: NodeStyleFactory,
    private val videoViewModelFactory: VideoViewModelFactory
) {

    /**
     * Builds the placeholder shown where a dragged node would land: a default title and style,
     * sized like that title and centred on the dragged node, then moved to the chosen x.
     */
    fun createDropTargetNode(
        node: NodeViewModel,
        target: DropTarget
    ): NodeViewModel {
        val rank = target.dropRank
        val targetNode = target.targetNode
        val title = titleViewModelFactory.getDefaultTitle()
        val centeredBlock = title.block.centeredAt(node.block.center)

        // Side-change and sibling targets supply their own x. Free and direct drops put the
        // placeholder at node.block.x.
        val x = when (target) {
            is DropTarget.RankedDropTarget.ChangeSide -> target.x
            is DropTarget.RankedDropTarget.Sibling -> target.x
            is DropTarget.RankedDropTarget.Free,
            is DropTarget.Direct -> node.block.x
        }

        val newX = centeredBlock.copy(x = x)
        // A free node stays free only for ranked targets; a Direct drop always clears it.
        val isFree = node.isFree && target !is DropTarget.Direct
        val style = styleViewModelFactory.getDefaultStyle()
        // Reuses the dragged node's selection with stroke width 0 and the placeholder's block.
        val nodeSelection = node.selectionViewModel.copy(strokeWidth = 0f, block = newX)
        val positioning = when {
            // With the root as target, the side follows the sign of target.x: -30 gives Left,
            // while 0 or more gives Right.
            targetNode.isRoot && target is DropTarget.RankedDropTarget.ChangeSide -> {
                if (target.x < 0f) Positioning.Left else Positioning.Right
            }
            else -> {
                // Takes the positioning from a sibling. Rank 1 takes the first child and
                // plusOne(children.size) the last; other ranks match by rank.
                val nodeViewModel = when (rank) {
                    // Rank 1 is checked first, so with no children firstOrNull gives null and the
                    // side falls back to the target node's own.
                    1 -> targetNode.children.firstOrNull()

                    targetNode.children.size.plusOne() -> targetNode.children.last()

                    else -> targetNode.children.firstOrNull { it.rank == rank }
                }

                // If no sibling has a matching rank, the target node's own side is used.
                nodeViewModel?.mapPosition ?: targetNode.mapPosition
            }
        }

        return NodeViewModel(
            titleViewModel = title,
            block = newX,
            isFree = isFree,
            style = style,
            selectionViewModel = nodeSelection,

            parentNodeId = targetNode.nodeId,
            layout = targetNode.layout,
            mapPosition = positioning,
            rank = rank,

            // Placeholder id of the node shown at the drop position.
            nodeId = -2L,
            themeStyle = node.style,


            videoViewModel = null
        )
    }

    /**
     * The parent must already be built, because its layout, side and block feed into this node.
     */
    fun createNode(
        nodeEntities: NodeEntities,
        parent: NodeViewModel?,
        theme: ThemeEntityWithStyles,
        isEditing: Boolean
    ): NodeViewModel {
        val nodeEntity = nodeEntities.node
        // A null localParentId means ROOT. A parent that has no parent of its own makes this
        // ROOT_CHILD. Anything else is OTHER, including a null parent passed for a node that has a
        // parent id.
        val level = when {
            nodeEntity.localParentId == null -> Level.ROOT
            else -> when {
                parent != null && parent.parentNodeId == null -> Level.ROOT_CHILD
                else -> Level.OTHER
            }
        }

        // The node's own layout wins, then the parent's, then MIND_MAP. hasCustomLayout below
        // records whether the first applied.
        val layout = nodeEntity.layout ?: parent?.layout ?: Layout.MIND_MAP
        val nodeBaseStyleEntity = when (level) {
            Level.ROOT -> theme.rootStyle
            Level.ROOT_CHILD -> theme.rootChildrenStyle
            Level.OTHER -> theme.nodesStyle
        }

        val baseStyle = styleViewModelFactory.createStyleFromEntity(nodeBaseStyleEntity)
        val style = styleViewModelFactory.createNodeStyle(
            nodeEntity,
            theme,
            baseStyle,
            parent,
            level,
            layout
        )

        // The padding is computed once and shared by the image, video and both layout passes.
        val padding = computePadding(style, style.hasBorder(), nodeEntity.isBoundary)
        // The opacity is kept only for boundary nodes; other nodes get null.
        val boundaryFillOpacity = if (nodeEntity.isBoundary) nodeEntity.boundaryFillOpacity else null

        val isRoot = level == Level.ROOT
        val isRootChild = level == Level.ROOT_CHILD
        val selectedColor = when (level) {
            Level.ROOT -> theme.theme.rootSelectedColor
            Level.ROOT_CHILD -> theme.theme.rootChildrenSelectedColor
            Level.OTHER -> theme.theme.nodesSelectedColor
        }

        val nodeTitle = titleViewModelFactory.createTitle(nodeEntities, style, isEditing)
        val image = imageFactory.createImage(nodeEntity, style, level, padding, theme)
        val video = videoViewModelFactory.createVideoViewModel(nodeEntity, padding)
        // Named arguments run in the order written, so the vertical pass places children before
        // the horizontal one.
        val x = Block(
            height = layoutVertically(nodeTitle, image, video, padding),
            width = layoutHorizontally(nodeTitle, image, video, padding)
        )

        // The selection is sized from the measured node block, so it must come after layout.
        val selectedViewModel = nodeSelectionViewModelFactory.createSelection(x, style, selectedColor)


        val positioning = computePositioning(nodeEntity, parent, isRootChild)

        return NodeViewModel(
            mapId = nodeEntity.localMapId,
            nodeId = nodeEntity.localId,
            parentNodeId = nodeEntity.localParentId,

            isCollapsed = nodeEntity.isCollapsed,
            titleViewModel = nodeTitle,
            level = level,
            layout = layout,
            rank = nodeEntity.rank,
            style = style,
            boundaryFillOpacity = boundaryFillOpacity,
            isBoundary = nodeEntity.isBoundary,
            isFree = nodeEntity.isFree,
            isFloating = nodeEntity.isFloating,
            isRoot = isRoot,
            selectedColor = selectedColor,
            imageViewModel = image,
            videoViewModel = video,
            selectionViewModel = selectedViewModel,
            themeStyle = baseStyle,
            padding = padding,
            mapPosition = positioning,
            offset = nodeEntity.position,
            block = x,
            hasCustomLayout = nodeEntity.layout != null
        )
    }

    /**
     * Returns the node's inner height plus padding above and below, and sets block.y on the
     * stacked children. findTallest cannot return null here, because the title is never null.
     */
    internal fun layoutVertically(
        titleViewModel: TitleViewModel,
        imageViewModel: NodeImage?,
        videoViewModel: VideoViewModel?,
        padding: Float
    ): Float {
        val views = listOf(titleViewModel, imageViewModel, videoViewModel)
        val tallestView = views.findTallest()!!

        // With a video, the image is left out of the vertical stack. Any image position that is
        // not horizontal and not TOP or BOTTOM shows only the title. A horizontal image, or no
        // image, stacks only the tallest view.
        val items: List<BlockOwner?> = when {
            // If there's a video, show it above the title.
            videoViewModel != null -> listOf(videoViewModel, titleViewModel)

            imageViewModel?.position == ImagePosition.BOTTOM -> {
                listOfNotNull(titleViewModel, imageViewModel)
            }

            imageViewModel?.position == ImagePosition.TOP -> {
                listOfNotNull(imageViewModel, titleViewModel)
            }

            imageViewModel?.position?.horizontal == false -> {
                listOf(titleViewModel)
            }

            else -> {
                listOf(tallestView)
            }
        }

        // Example: with padding 10, a TOP image 50 high and a title 20 high, the image gets y 10,
        // the title gets y 60, and 90 is returned.
        var y = padding

        items.forEach { view ->
            view?.block?.y = y
            y += view?.block?.height ?: 0f
        }
        y += padding

        // Adjust the title frame for the horizontal layout (the others are already manually aligned).
        if (imageViewModel?.position?.horizontal == true) {
            // For side-by-side images the title takes the tallest view's block, which may be its
            // own.
            titleViewModel.copyBlockFrom(tallestView)
        }

        return y
    }

    /**
     * Returns the node's width and sets block.x. A LEFT or RIGHT image sits beside the title; in
     * every other case only the widest view is placed. With padding 8, a LEFT image 40 wide and a
     * title 100 wide, the image gets x 8, the title gets x 48, and 156 is returned.
     */
    internal fun layoutHorizontally(
        titleViewModel: TitleViewModel,
        imageViewModel: NodeImage?,
        videoViewModel: VideoViewModel?,
        padding: Float
    ): Float {
        val widestView = listOf(titleViewModel, imageViewModel, videoViewModel).findWidest()!!

        val items: List<BlockOwner?> = when (imageViewModel?.position) {
            ImagePosition.LEFT -> listOfNotNull(imageViewModel, titleViewModel)
            ImagePosition.RIGHT -> listOfNotNull(titleViewModel, imageViewModel)
            else -> listOf(widestView)
        }

        var x: Float = padding

        items.forEach { view ->
            view?.block?.x = x
            x += view?.block?.width ?: 0f
        }
        x += padding

        return x
    }

    /**
     * Works out the node's side of the map: Center for the root, and the sign of x for root
     * children, where 0 counts as Right. A free node checks its parent's x plus its own, so -100
     * plus 60 gives -40 and thus Left. Any other node inherits the parent's side.
     */
    private fun computePositioning(
        nodeEntity: NodeEntity,
        parentNodeViewModel: NodeViewModel?,
        isRootChild: Boolean
    ): Positioning {
        return when (parentNodeViewModel) {
            // Root node
            null -> Positioning.Center
            else -> {
                when {
                    // First level
                    isRootChild -> if (nodeEntity.x >= 0) Positioning.Right else Positioning.Left

                    nodeEntity.isFree -> if (parentNodeViewModel.block.x + nodeEntity.x >= 0) Positioning.Right else Positioning.Left

                    else -> parentNodeViewModel.mapPosition
                }
            }
        }
    }

    /**
     * With a font size of 20, a PILL, a CLOUD or a boundary gets 14. Other shapes get 12, plus the
     * border width when there is a border. A boundary never adds the border.
     */
    fun computePadding(style: NodeStyle, hasBorder: Boolean, isBoundary: Boolean): Float {
        val shape = style.shape
        val heightMultiplier = if (shape == Shape.PILL || shape == Shape.CLOUD || isBoundary) 0.7f else 0.6f
        val padding = style.fontSize.value * heightMultiplier
        return if (hasBorder && !isBoundary) padding + style.borderWidth else padding
    }

    /**
     * maxByOrNull keeps the first of equal maxima, so a tie goes to the title, which callers list
     * first.
     */
    private fun List<BlockOwner?>.findTallest(): BlockOwner? =
        filterNotNull().maxByOrNull { it.block.height }

    private fun List<BlockOwner?>.findWidest(): BlockOwner? =
        filterNotNull().maxByOrNull { it.block.width }
}
