/*
 * Waits until the data source's pending state clears, then starts label editing for the selected
 * connection unless the map is view-only.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.utils.events.ConnectionLabelSource

suspend fun MapViewModel.startConnectionLabelEditingBlock(source: ConnectionLabelSource) {
    dataSource.waitForClearPendingState()
    if (viewOnly.value) { return }
    // With no connection selected, it returns without editing.
    val selectedConnection = selectedConnectionId ?: return
    editConnectionUserAction.editLabel(
        mapId = mapId,
        connectionId = selectedConnection,
        newLabel = null,
        eventSource = source
    )
}
