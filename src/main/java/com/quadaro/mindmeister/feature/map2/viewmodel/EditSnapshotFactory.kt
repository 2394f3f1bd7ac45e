package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * Each call builds a fresh EditSnapshot key using the mapId current then.
 */
class EditSnapshotFactory(private val model: MapViewModel, private val itemId: Long) : () -> MapViewModel.ConnectionKey {
    override fun invoke(): MapViewModel.ConnectionKey = MapViewModel.ConnectionKey.EditSnapshot(model.mapId, itemId)
}
