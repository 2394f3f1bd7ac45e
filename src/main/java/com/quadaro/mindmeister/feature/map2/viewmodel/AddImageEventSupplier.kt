/*
 * Builds the add-image click event for its stored node on each call.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

class AddImageEventSupplier(val nodeId: Long) : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent {
        return MapViewModel.MapEvent.OnClickAddImage(nodeId)
    }
}
