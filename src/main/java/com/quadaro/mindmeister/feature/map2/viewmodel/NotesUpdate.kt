/*
 * When invoked, builds the notes click event for the captured node, reading mapId at call time.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

class NotesUpdate(
    private val model: MapViewModel,
    private val nodeId: Long,
) : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent =
        MapViewModel.MapEvent.OnClickNotes(localMapId = model.mapId, nodeModelId = nodeId)
}
