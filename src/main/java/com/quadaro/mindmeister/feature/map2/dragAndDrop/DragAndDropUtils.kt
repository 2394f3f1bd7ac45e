package com.quadaro.mindmeister.feature.map2.dragAndDrop

import app.shapes.Block
import com.quadaro.mindmeister.data.utils.plusOne
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.NodeViewModel
import kotlin.math.sign

private fun List<NodeViewModel>.containsNodeWithId(model: NodeViewModel): Boolean {
    return any { it.id == model.id }
}

private val NodeViewModel.childCount: Int get() {
    return children.size.plusOne()
}

/**
 * Same side when both x signs match. Zero matches only zero.
 */
private fun Block.sameDirection(other: Block): Boolean {
    return this.x.sign == other.x.sign
}

/**
 * True only for a direct child of a root node.
 */
private fun NodeViewModel.isChildOf(root: NodeViewModel): Boolean = root.isRoot && parentId == root.id
