package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.usecase.actions.add.AddTemporaryNodeUserAction

/**
 * The given relation is used only when nodeId is not the selected node.
 */
internal suspend fun MapViewModel.addNodeLaunch(nodeId: Long, relation: AddTemporaryNodeUserAction.Relation) {
    val actionRelation = if (state.value.selectedNodeId == nodeId) {
        // Adding to the already selected node always creates a child
        AddTemporaryNodeUserAction.Relation.CHILD
    } else {
        relation
    }

    val newElementId = addTemporaryNodeUserAction(localMapId, nodeId, actionRelation)
    // Overwrites any previous scrollDuringDraw value.
    scrollDuringDraw = newElementId
}
