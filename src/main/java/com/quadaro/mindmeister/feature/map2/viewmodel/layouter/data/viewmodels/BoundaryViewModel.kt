/*
 * Holds the styling and enclosing rectangle of a node's boundary, ordered among layout view
 * models.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels

import app.shapes.Block
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.Shape

data class BoundaryViewModel(
    val nodeId: Long,
    val borderColor: Int,
    val borderWidth: Float,
    val borderStyle: LineStyle,
    val backgroundColor: Int,
    val shape: Shape,
    override val block: Block
) : LayoutViewModel {
    override fun compareTo(other: LayoutViewModel): Int {
        // Boundaries order by node id among themselves, before backgrounds and after every other
        // view model type.
        return when (other) {
            is BoundaryViewModel -> {
                nodeId.compareTo(other.nodeId)
            }
            is BackgroundViewModel -> -1
            else -> 1
        }
    }
}
