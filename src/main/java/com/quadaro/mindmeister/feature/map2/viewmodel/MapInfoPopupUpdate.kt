/*
 * Builds a map-info click event from the model's map id on each call.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

class MapInfoPopupUpdate(private val model: MapViewModel) : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent = MapViewModel.MapEvent.OnClickMapInfo(localMapId = model.mapId)
}
