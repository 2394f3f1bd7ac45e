package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration

suspend fun MapViewModel.openComments(nodeId: Long) {
    awaitReady()
    // Posts the comment request first, then the node's action supplier event.
    postRequest(MapViewModel.NodeEventRequest(nodeId, MapDecoration.Comment::class))
    postEvent(NodeCommentsEventSupplier(this, nodeId))
}
