package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.ConnectionId
import kotlinx.coroutines.flow.update

/**
 * Starts editing the source of the selected connection.
 */
suspend fun MapViewModel.selectConnection() {
    awaitLoaded()
    // Does nothing when no node is selected.
    selectedNodeId?.let { nodeId ->
        // Reset the selected connection
        setSelectedConnection(null)

        // The selection is cleared first, and the edit state then targets this connection's source
        // end.
        _state.update {
            it.copy(
                connectionEditState = MapViewModel.ConnectionEditState(
                    connectionId = ConnectionId(-1, nodeId, -1),
                    editType = MapViewModel.EditConnectionType.SOURCE
                )
            )
        }

        // Starts from the node selected when the call began.
        showConnectionEditor(newConnectionId = ConnectionId(-1, nodeId, -1))
    }
}
