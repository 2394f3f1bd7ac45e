package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration

internal suspend fun MapViewModel.onClickNotesLaunched(nodeId: Long) {
    awaitLoaded()
    // Register a request for the node's note decoration
    requestNodeEvent(MapViewModel.NodeEventRequest(nodeId, MapDecoration.Note::class))
    // Posted after the note request is registered for the same node id.
    sendEvent(NotesUpdate(this, nodeId))
}
