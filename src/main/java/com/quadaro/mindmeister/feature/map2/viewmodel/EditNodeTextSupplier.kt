/*
 * Stateless singleton supplier that always returns the select-source-node message event.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

object EditNodeTextSupplier : () -> MapViewModel.MapEvent {
    override fun invoke(): MapViewModel.MapEvent {
        return MapViewModel.MapEvent.ShowSelectSourceNodeMessage
    }
}
