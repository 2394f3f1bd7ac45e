/*
 * Waits for the map to load, requests a comment-decoration event for the node, then sends the
 * node-comments event.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.MapDecoration

suspend fun MapViewModel.openComments(nodeId: Long) {
    awaitLoaded()
    requestNodeEvent(MapViewModel.NodeEventRequest(nodeId, MapDecoration.Comment::class))
    sendEvent(NodeCommentsEventSupplier(this, nodeId))
}
