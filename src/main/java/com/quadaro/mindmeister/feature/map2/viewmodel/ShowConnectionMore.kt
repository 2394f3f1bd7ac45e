/*
 * Once the map has loaded, sets the state's popup to the connection-more popup.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import kotlinx.coroutines.flow.update

suspend fun MapViewModel.showConnectionMore() {
    awaitLoaded()
    _state.update {
        it.copy(
            popup = MapViewModel.State.Popup.ConnectionMore
        )
    }
}
