/*
 * Builds a TitleViewModel by measuring the node text through the text layout provider and laying
 * out its indicator decorations. It then merges both into one block. The two sit side by side, so
 * their widths add and the height is the taller of the two. A fixed default title is built once
 * and shared.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import com.quadaro.mindmeister.data.model.local.NodeEntities
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.TextLayoutProvider
import kotlin.math.max
import app.shapes.Block

class TitleViewModelFactory(
    private val indicatorFactory: NodeDecorationLayouter,
    private val titleCreator: TextLayoutProvider,
) {

    /**
     * Created on the first getDefaultTitle call and reused, so every caller gets the same
     * instance.
     */
    private val cachedDefaultTitle by lazy { createDefaultTitle() }

    fun getDefaultTitle() = cachedDefaultTitle

    fun createTitle(
        nodeEntities: NodeEntities,
        style: NodeStyle,
        isEditing: Boolean,
    ): TitleViewModel {
        val node = nodeEntities.node

        // Falls back to the default typeface when the node has no font name or fromValue returns
        // null.
        val typeface = node.font?.name?.let { NodeViewModel.Typeface.fromValue(it) }
            ?: NodeViewModel.Typeface.defaultFont()

        val titleResult = titleCreator.measureNodeText(
            nodeEntity = node,
            styleViewModel = style,
            typeface = typeface,
            isEditing = isEditing,
        )

        val indicators = indicatorFactory.layoutItems(nodeEntities)
        val (indicatorsBlockWidth, indicatorsBlockHeight) = measureIndicators(indicators)

        // Example: text 100 wide and 20 high with indicators 18 wide and 24 high gives a block 118
        // wide and 24 high.
        val height = max(titleResult.block.height, indicatorsBlockHeight)
        val width = titleResult.block.width + indicatorsBlockWidth
        val block = Block(height = height, width = width)

        val title = TitleViewModel(
            title = titleResult.text,
            typeface = typeface,
            indicators = indicators,
            isEditing = isEditing,
            block = block,
        )

        return title
    }

    // region Private functions

    private fun measureIndicators(indicators: List<MapDecoration>): Pair<Float, Float> {
        // With no indicators both stay zero, so the block matches the text alone.
        var width = 0.0f
        var maxHeight = 0.0f
        indicators.forEach {
            width += it.block.width
            maxHeight = max(maxHeight, it.block.height)
        }

        return width to maxHeight
    }

    companion object {
        private fun createDefaultTitle() = TitleViewModel(
            title = "",
            typeface = NodeViewModel.Typeface.AVENIR,
            indicators = emptyList(),
            isEditing = false,
            block = Block(height = 24.0f, width = 40.0f),
        )
    }

    // endregion
}
