package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration

internal suspend fun MapViewModel.onClickTaskLaunched(nodeId: Long) {
    awaitLoaded()
    // Register a request for the node's task decoration
    requestNodeEvent(MapViewModel.NodeEventRequest(nodeId, MapDecoration.Task::class))
    // Unlike the notes path, this posts EditSnapshotFactory, after the task request is registered.
    sendEvent(EditSnapshotFactory(this, nodeId))
}
