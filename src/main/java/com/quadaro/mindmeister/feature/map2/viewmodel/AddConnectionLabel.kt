/*
 * Opens the connection label editor, marking the connection-mode menu as its source.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.utils.events.ConnectionLabelSource

fun MapViewModel.addConnectionLabel() {
    openConnectionLabel(ConnectionLabelSource.CONNECTION_MODE_MENU)
}
