/*
 * Builds a node's boundary view model from its border style, spanning both the node and its
 * children.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import android.graphics.Color
import app.shapes.Block
import kotlin.math.roundToInt

class BoundaryViewModelFactory {

    internal fun applyAlpha(color: Int, factor: Double): Int {
        // A factor of exactly 1.0 returns the color untouched; otherwise only alpha is scaled,
        // e.g. alpha 200 with factor 0.5 becomes 100.
        return when (factor) {
            1.0 -> color
            else -> {
                val alpha = (Color.alpha(color) * factor).roundToInt()
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                Color.argb(alpha, red, green, blue)
            }
        }
    }

    /**
     * A missing fill opacity counts as 1.0, keeping the background color unchanged.
     */
    fun create(nodeViewModel: NodeViewModel) = BoundaryViewModel(
        nodeViewModel.nodeId,
        nodeViewModel.style.borderColor.color,
        nodeViewModel.style.borderWidth,
        nodeViewModel.style.borderStyle,
        applyAlpha(nodeViewModel.style.backgroundColor.color, nodeViewModel.boundaryFillOpacity ?: 1.0),
        nodeViewModel.style.shape,
        Block.enclosingBlock(
            listOf(nodeViewModel.block, nodeViewModel.childrenBlock)
        )
    )
}
