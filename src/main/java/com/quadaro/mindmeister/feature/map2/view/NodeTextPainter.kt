/*
 * Builds the TextPaint for a node title by combining the node's typeface choice with its style's
 * emphasis, size and colour.
 */
package com.quadaro.mindmeister.feature.map2.view

import android.graphics.Typeface
import android.text.TextPaint
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeStyle
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import com.quadaro.mindmeister.utils.font.FontProvider

class NodeTextPainter(val fontProvider: FontProvider) {

    // region Instantiation
    fun createNodePaint(viewModel: NodeViewModel) = createPaint(
        typeface = viewModel.titleViewModel.typeface,
        styleViewModel = viewModel.style
    )
    // endregion

    // region Utility methods
    fun createPaint(typeface: NodeViewModel.Typeface, styleViewModel: NodeStyle): TextPaint {
        return TextPaint().apply {
            // FontProvider supplies the font family and emphasisLevel supplies the style, and
            // Typeface.create merges them into one typeface.
            this.typeface = Typeface.create(fontProvider.typefaceFor(typeface), styleViewModel.emphasisLevel())
            // The fontSize value becomes the paint size in pixels, with no density scaling applied
            // here.
            textSize = styleViewModel.fontSize.value.toFloat()
            color = styleViewModel.fontColor.color
        }
    }
    // endregion
}
