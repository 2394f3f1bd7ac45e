/*
 * Opens the same label editor as addConnectionLabel, also sourced from the connection-mode menu.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.utils.events.ConnectionLabelSource

fun MapViewModel.editConnectionLabel() {
    openConnectionLabel(ConnectionLabelSource.CONNECTION_MODE_MENU)
}
