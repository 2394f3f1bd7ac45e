package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning
import kotlin.math.min

data class CollapsePointViewModel(
    val nodeId: Long,
    val strokeWidth: Float,
    val color: Int,
    val isCollapsed: Boolean,
    val style: LineStyle,
    val type: LineType,
    val positioning: Positioning,
    val lineCapStyle: LineViewModel.LineCapStyle,
    override val block: Block
) : LayoutViewModel {

    /**
     * Sorts by nodeId, before backgrounds and boundaries, and after every other item type.
     */
    override fun compareTo(other: LayoutViewModel): Int {
        return when (other) {
            is CollapsePointViewModel -> {
                nodeId.compareTo(other.nodeId)
            }
            is BackgroundViewModel, is BoundaryViewModel -> -1
            else -> 1
        }
    }

    /**
     * Square sized by the shorter block side, flush with the right edge for Right and the bottom
     * edge for Down, otherwise at x/y. Example: a 40x10 block on Right gives 10x10 at right -
     * 10.
     */
    fun createBlock(): Block {
        val circumferenceSize = min(block.width, block.height)
        return Block(
            x = if (positioning == Positioning.Right) block.right - circumferenceSize else block.x,
            y = if (positioning == Positioning.Down) block.bottom - circumferenceSize else block.y,
            width = circumferenceSize,
            height = circumferenceSize
        )
    }
}
