/*
 * Wraps a node's selection for connection mode, by default padding the selection rectangle by 32
 * on every side.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import app.shapes.Padding

data class ConnectionModeViewModel(
    val nodeId: Long,
    val selectionViewModel: NodeSelectionViewModel,
    override val block: Block = selectionViewModel.block.withPadding(
        Padding.uniform(
            32f
        )
    )
) : LayoutViewModel {

    override fun compareTo(other: LayoutViewModel): Int {
        // Orders by node id among its own kind, before connections, backgrounds, boundaries and
        // collapse points, and after everything else.
        return when (other) {
            is ConnectionModeViewModel -> {
                nodeId.compareTo(other.nodeId)
            }
            is ConnectionViewModel, is BackgroundViewModel, is BoundaryViewModel, is CollapsePointViewModel -> -1
            else -> 1
        }
    }

    companion object {
        const val DEFAULT_SIZE = 8
    }
}
