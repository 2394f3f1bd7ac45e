/*
 * Describes where a dragged node would land: a target node and a drop rank, with ranked variants
 * naming the kind of placement.
 */
package com.quadaro.mindmeister.feature.map2.dragAndDrop

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel

sealed interface DropTarget {
    val targetNode: NodeViewModel
    val dropRank: Int

    data class Direct(override val targetNode: NodeViewModel, override val dropRank: Int) : DropTarget

    sealed interface RankedDropTarget : DropTarget {
        /**
         * Sibling and ChangeSide also carry an x value, which is passed to editRank when the node
         * stays under its old parent.
         */
        data class Sibling(override val targetNode: NodeViewModel, override val dropRank: Int, val x: Float) : RankedDropTarget
        data class ChangeSide(override val targetNode: NodeViewModel, override val dropRank: Int, val x: Float) : RankedDropTarget
        data class Free(override val targetNode: NodeViewModel, override val dropRank: Int) : RankedDropTarget
    }
}
