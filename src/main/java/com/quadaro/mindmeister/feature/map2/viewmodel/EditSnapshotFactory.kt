package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * Each call builds a fresh task click event using the mapId current then.
 */
class EditSnapshotFactory(private val model: MapViewModel, private val itemId: Long) : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent = MapViewModel.MapEvent.OnClickTask(localMapId = model.mapId, nodeModelId = itemId)
}
