/*
 * Opens the connection editor for a tapped connection by looking up the stored connection by its
 * local id and filling the edit state with that connection's endpoint positions and label. If the
 * lookup finds nothing, a ConflictState event is sent instead.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.ConnectionId
import kotlinx.coroutines.flow.update

suspend fun MapViewModel.handleTapConnection(connectionId: ConnectionId) {
    // The layouter puts the connection's local id in ConnectionId.id.
    val connection = connectionRepository.findByLocalId(connectionId.id)
    if (connection != null) {
        // Clears any earlier connection edit before the new edit state is set.
        setConnectionEdit(null)
        _state.update {
            it.copy(
                connectionEditState = MapViewModel.ConnectionEditState(
                    connectionId = connectionId,
                    existingConnectionId = connectionId,
                    sourcePosition = connection.fromPosition,
                    targetPosition = connection.toPosition,
                    label = connection.label
                )
            )
        }
    } else {
        sendEvent(ConflictState)
    }
}
