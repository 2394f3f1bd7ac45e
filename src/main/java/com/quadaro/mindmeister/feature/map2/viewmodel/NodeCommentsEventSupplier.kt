package com.quadaro.mindmeister.feature.map2.viewmodel

class NodeCommentsEventSupplier(
    val viewModel: MapViewModel,
    val nodeId: Long,
) : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent {
        val mapId = viewModel.mapId

        return MapViewModel.MapEvent.OnClickNodeComments(localMapId = mapId, nodeModelId = nodeId)
    }
}
