package com.quadaro.mindmeister.feature.map2.viewmodel

class NotesUpdate(
    private val model: MapViewModel,
    private val nodeId: Long,
) : () -> MapViewModel.ConnectionKey {
    /**
     * Map id comes first here; OnClickNodeImage takes node id first.
     */
    override fun invoke(): MapViewModel.ConnectionKey =
        MapViewModel.ConnectionKey.OnClickNotes(model.mapId, nodeId)
}
