/*
 * Commits the connection being edited on the map: it moves an existing connection's ends or adds a
 * new one, then rewrites the edit state and refreshes the layout. A missing edit state, id or
 * position, or an invalid state, ends the call with no effect. A failed commit shows an
 * already-exists message and clears the edited end so it can be picked again; a successful one
 * clears the id and resets the edit type to NONE.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel.EditConnectionType
import app.analytics.events.ConnectionCreateEvent
import kotlinx.coroutines.flow.update

internal suspend fun MapViewModel.addConnectionLaunch() {
    val connectionState = state.value.connectionEditState ?: return
    val connectionId = connectionState.connectionId ?: return
    if (!connectionState.isValid) return

    val sourcePosition = connectionState.sourcePosition ?: return
    val targetPosition = connectionState.targetPosition ?: return

    val useCase = editConnectionUseCase
    val existingConnectionId = connectionState.existingConnectionId
    // Both branches yield a Boolean success; editing passes the old id and the new one together.
    val success = if (existingConnectionId != null) {
        useCase.editConnectionPosition(localMapId, existingConnectionId, connectionId, sourcePosition, targetPosition)
    } else {
        val added = useCase.add(localMapId, connectionId, sourcePosition, targetPosition)
        // Only newly created connections are tracked
        if (added) {
            ConnectionCreateEvent().track()
        }
        added
    }

    if (!success) {
        sendEvent { MapViewModel.MapEvent.ShowConnectionAlreadyExistsMessage(sides = connectionId) }

        // Drop the end that was being edited so it can be picked again
        _state.update {
            it.copy(
                connectionEditState = when (connectionState.editType) {
                    // Example: editing SOURCE of a connection from 3 to 7 leaves from -1 and to 7,
                    // with no source position.
                    EditConnectionType.SOURCE -> {
                        connectionState.copy(
                            connectionId = connectionId.copy(from = -1),
                            sourcePosition = null,
                        )
                    }
                    EditConnectionType.TARGET -> {
                        connectionState.copy(
                            connectionId = connectionId.copy(to = -1),
                            targetPosition = null,
                        )
                    }
                    else -> connectionState
                },
            )
        }
        layouter.refresh()
    } else {
        _state.update {
            it.copy(
                connectionEditState = connectionState.copy(
                    connectionId = null,
                    editType = EditConnectionType.NONE,
                ),
            )
        }
        layouter.refresh()

    }
}
