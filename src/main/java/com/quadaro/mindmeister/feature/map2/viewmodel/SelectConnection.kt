package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.ConnectionId
import kotlinx.coroutines.flow.update

/**
 * Starts editing the source of the selected connection.
 */
suspend fun MapViewModel.selectConnection() {
    awaitReady()
    // Does nothing when no connection is selected.
    selectedConnectionId()?.let { connectionId ->
        // Reset the selected connection
        setSelectedConnection(null)

        // The selection is cleared first, and the edit state then targets this connection's source
        // end.
        stateFlow().update {
            it.copy(
                connectionEditState = MapViewModel.ConnectionEditState(
                    connectionId = ConnectionId(-1, connectionId, -1),
                    editType = MapViewModel.EditConnectionType.SOURCE
                )
            )
        }

        // Uses the id captured before the selection was cleared.
        showConnectionEditor(newConnectionId = connectionId)
    }
}
