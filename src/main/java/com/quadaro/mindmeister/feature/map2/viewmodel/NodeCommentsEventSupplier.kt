package com.quadaro.mindmeister.feature.map2.viewmodel

class NodeCommentsEventSupplier(
    val viewModel: MapViewModel,
    val nodeId: Long,
) : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent {
        val mapId = viewModel.mapId

        // Arguments go nodeId first, then mapId, which is the reverse of OnClickAttachment.
        return MapViewModel.MapEvent.OnClickNodeComments(nodeId, mapId)
    }
}
