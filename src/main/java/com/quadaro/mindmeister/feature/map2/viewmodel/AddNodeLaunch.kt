package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.usecase.actions.add.AddTemporaryNodeUserAction

/**
 * Adds a node with the given relation to nodeId: a child of it, or a sibling under its parent.
 */
internal suspend fun MapViewModel.addNodeLaunch(nodeId: Long, relation: AddTemporaryNodeUserAction.Relation) {
    val newElementId = addTemporaryNodeUserAction(localMapId, nodeId, relation)
    // Overwrites any previous scrollDuringDraw value.
    scrollDuringDraw = newElementId
}
