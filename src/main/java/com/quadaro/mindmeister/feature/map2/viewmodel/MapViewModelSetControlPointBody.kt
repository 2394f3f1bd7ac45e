/*
 * Forwards a control-point edit on a connection in the current map to the connection edit action.
 */
package com.quadaro.mindmeister.feature.map2.viewmodel

import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.layouter.Point

/**
 * function body of [MapViewModel.setControlPoint]
 */
internal suspend fun MapViewModel.setControlPointBody(
    connectionId: ConnectionId,
    start: Point,
    point: Point,
    end: Point,
) {
    // mapId comes from the view model, and the start and end points travel alongside the new
    // point.
    editConnectionUserAction.editControlPoint(mapId, connectionId, start, point, end)
}
