package com.quadaro.mindmeister.feature.map2.viewmodel

suspend fun MapViewModel.deleteConnectionLabel() {
    // Returns early, removing and reloading nothing, when no connection is current.
    val connectionId = currentConnectionId() ?: return
    connectionLabelAction().removeLabel(activeNodeId(), connectionId)
    reloadConnections()
}
