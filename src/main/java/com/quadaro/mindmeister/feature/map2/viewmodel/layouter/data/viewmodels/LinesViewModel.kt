package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block

/**
 * A collection of line viewModels drawn from the node [fromNodeId] with a common bounding [block].
 */
data class LinesViewModel(
    val fromNodeId: Long,
    val lines: List<LineViewModel>,
    override val block: Block,
) : LayoutViewModel {
    /**
     * Line groups sort after nodes and before other layout view models, and among themselves by
     * source node id.
     */
    override fun compareTo(other: LayoutViewModel): Int {
        return when (other) {
            is LinesViewModel -> this.fromNodeId.compareTo(other.fromNodeId)
            is NodeViewModel -> +1
            else -> -1
        }
    }
}
