/*
 * Switches the styling menu to connection styling and emits a style-click event for the selected
 * connection.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

fun MapViewModel.showConnectionStyle() {
    // With no selected connection, neither the state nor any event changes.
    selectedConnectionId?.let { connectionId ->
        _state.update {
            it.copy(
                stylingMenu = MapViewModel.State.StylingMenu.Connection
            )
        }
        sendEvent { MapViewModel.MapEvent.OnClickConnectionStyle(ConnectionKeyProvider(connectionId)()) }
    }
}
