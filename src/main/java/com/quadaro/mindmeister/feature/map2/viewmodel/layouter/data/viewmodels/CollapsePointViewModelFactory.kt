/*
 * Builds a node's collapse point view model from its line settings, sized by the rectangle between
 * its anchor and an offset point.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import app.shapes.LayoutSpacing
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.Positioning

class CollapsePointViewModelFactory {
    fun create(
        nodeViewModel: NodeViewModel,
        sizeProvider: LayoutSpacing
    ): CollapsePointViewModel {
        val style = nodeViewModel.style.lineStyle
        val child = nodeViewModel.anchorOffset(sizeProvider)
        // offsetPoint takes the anchor as input, so the anchor is computed first.
        val parent = nodeViewModel.offsetPoint(child, sizeProvider)
        val block = Block.fromPoints(child, parent)
        // Only solid lines on nodes that are neither root nor floating get a round line end;
        // everything else gets none.
        return CollapsePointViewModel(
            nodeViewModel.nodeId,
            nodeViewModel.style.lineWidth,
            nodeViewModel.style.lineColor.color,
            nodeViewModel.isCollapsed,
            style,
            nodeViewModel.style.lineType,
            nodeViewModel.layout.let {
                // Mind maps keep the node's own map position; org charts and lists always point
                // down.
                when (it) {
                    Layout.MIND_MAP -> nodeViewModel.mapPosition
                    Layout.ORG_CHART -> Positioning.Down
                    Layout.LIST -> Positioning.Down
                }
            },
            if (style != LineStyle.SOLID) LineViewModel.LineCapStyle.NONE else if (nodeViewModel.isRoot || nodeViewModel.isFloating) LineViewModel.LineCapStyle.NONE else LineViewModel.LineCapStyle.ROUND_END,
            block
        )
    }
}
