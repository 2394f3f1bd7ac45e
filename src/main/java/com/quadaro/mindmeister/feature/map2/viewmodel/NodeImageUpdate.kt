package com.quadaro.mindmeister.feature.map2.viewmodel

class NodeImageUpdate(
    private val model: MapViewModel,
    private val nodeId: Long,
) : () -> MapViewModel.ConnectionKey {
    /**
     * Node id comes first here; OnClickNotes takes map id first.
     */
    override fun invoke(): MapViewModel.ConnectionKey =
        MapViewModel.ConnectionKey.OnClickNodeImage(nodeId, model.mapId)
}
