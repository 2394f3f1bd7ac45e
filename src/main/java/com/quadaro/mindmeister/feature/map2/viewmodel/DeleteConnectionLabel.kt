/*
 * Deletes the selected connection's label and refreshes the layout, or returns early when no
 * connection is selected.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

suspend fun MapViewModel.deleteConnectionLabel() {
    val connectionId = selectedConnectionId ?: return
    editConnectionUserAction.deleteLabel(mapId, connectionId)
    layouter.refresh()
}
