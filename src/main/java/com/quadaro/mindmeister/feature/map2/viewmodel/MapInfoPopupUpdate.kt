package com.quadaro.mindmeister.feature.map2.viewmodel

/**
 * The map id is read from the model on each invoke.
 */
class MapInfoPopupUpdate(private val model: MapViewModel) : () -> MapViewModel.ConnectionKey {
    override fun invoke(): MapViewModel.ConnectionKey = MapViewModel.ConnectionKey.OnClickMapInfo(model.mapId)
}
