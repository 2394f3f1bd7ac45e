/*
 * Wraps a node's block in a larger selection outline. Both public methods delegate to
 * buildSelection and differ only in the stroke color source: the caller, or a resource color.
 * buildSelection pads the block, scales the style's corner radius and fixes the stroke width.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import app.shapes.Padding
import com.quadaro.mindmeister.DimenIds
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.utils.ResourceProvider

class NodeSelectionViewModelFactory(
    private val resourceHelper: ResourceProvider
) {
    fun createSelection(
        nodeBlock: Block,
        style: NodeStyle,
        selectedColor: HexColor
    ): NodeSelectionViewModel = buildSelection(
        nodeBlock,
        style,
        selectedColor
    )

    fun createDefaultSelection(
        nodeBlock: Block,
        style: NodeStyle
    ): NodeSelectionViewModel = buildSelection(
        nodeBlock,
        style,
        HexColor.from(resourceHelper.getColor(DimenIds.dimenFifth))
    )

    private fun buildSelection(
        nodeBlock: Block,
        style: NodeStyle,
        selectedColor: HexColor
    ): NodeSelectionViewModel {
        // Selection block is 6px bigger than the nodeViewModel block.
        val block = nodeBlock.withPadding(
            padding = Padding.uniform(6f)
        )
        // If padding turns a 40-high block into a 52-high one, scaling is 1.3, so a radius of 10
        // becomes 13.
        val scaling = block.height / nodeBlock.height
        // The radius comes from the node height and is scaled, so the rounding grows with
        // the larger rectangle.
        val cornerRadius = style.cornerRadius(nodeBlock.height) * scaling

        // The stroke width is a constant here; createDropTargetNode later copies the selection
        // with a width of 0.
        return NodeSelectionViewModel(
            strokeWidth = 4f,
            strokeColor = selectedColor,
            cornerRadius = cornerRadius,
            block = block
        )
    }


}
