package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

fun MapViewModel.showConnectionStyle() {
    // Without a current connection, neither the style menu nor the event appears.
    currentConnectionId()?.let { connectionId ->
        stateFlow().update {
            it.copy(
                styleMenu = MapViewModel.State.StylingMenu.Connection
            )
        }
        postEvent(MapViewModel.ConnectionKeyProvider(connectionId))
    }
}
