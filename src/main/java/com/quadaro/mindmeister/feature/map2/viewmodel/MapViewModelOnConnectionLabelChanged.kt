package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.ConnectionId

/**
 * Updates the label of the selected connection.
 *
 * @param [text] The new label.
 */
internal suspend fun MapViewModel.onConnectionLabelChangedAsync(
    text: String,
) {
    // With no connection selected, the new label is dropped and nothing is updated.
    val connectionId: ConnectionId = selectedConnectionId ?: return

    editConnectionUserAction.editLabel(localMapId, connectionId, text)
}
