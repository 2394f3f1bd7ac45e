/*
 * Turns user edits on a connection into LayouterEdit updates sent through
 * MapDataSource.updateState. Label changes also post a ConnectionLabelEvent after the update.
 * Control-point drags are converted from an absolute point into an offset measured from the
 * connection's start-end midpoint before being stored. Label edits fall back to the stored label,
 * then to an empty string, and deletion stores a null label.
 */
package com.quadaro.mindmeister.feature.map2.usecase.actions.edit

import com.quadaro.mindmeister.data.model.ConnectionId
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.UnitRatio
import com.quadaro.mindmeister.data.model.layouter.times
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.LayouterEdit
import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.MapDataSource
import com.quadaro.mindmeister.utils.events.ConnectionLabelSource
import com.quadaro.mindmeister.utils.events.EventAction
import tracking.post
import app.analytics.events.ConnectionLabelEvent

class EditConnectionUserAction(private val mapDataSource: MapDataSource) {
    suspend fun editControlPoint(mapId: Long, connectionId: ConnectionId, start: Point, point: Point, end: Point) {
        mapDataSource.updateState(
            LayouterEdit.EditConnectionControlPoint(
                mapId,
                connectionId,
                point = computeLabelOffset(start, point, end)
            )
        )
    }

    suspend fun editLabel(
        mapId: Long,
        connectionId: ConnectionId,
        newLabel: String?,
        eventSource: ConnectionLabelSource? = null
    ) {
        // The label sent is never null here: it is newLabel, else the stored label, else an empty
        // string if the connection or its label is missing.
        val label = newLabel ?: mapDataSource.getConnectionEntity(connectionId)?.label ?: ""
        mapDataSource.updateState(
            LayouterEdit.EditConnectionLabel(
                mapId = mapId,
                connectionId = connectionId,
                label = label
            )
        )
        // Only callers that pass a source get an event, while deleteLabel always reports
        // CONNECTION_MODE_MENU.
        if (eventSource != null) {
            postLabelEvent(label, eventSource)
        }
    }

    suspend fun deleteLabel(mapId: Long, connectionId: ConnectionId) {
        mapDataSource.updateState(
            LayouterEdit.EditConnectionLabel(
                mapId = mapId,
                connectionId = connectionId,
                label = null
            )
        )
        postLabelEvent(null, ConnectionLabelSource.CONNECTION_MODE_MENU)
    }

    private fun computeLabelOffset(
        start: Point,
        point: Point,
        end: Point
    ): Point {
        val unitRatio = UnitRatio.middle
        val projectionRatio = unitRatio.projectionRatio()

        // point on the start-end line at the projection ratio
        val projection = projectionRatio * start + (1 - projectionRatio) * end
        // The dragged point's offset from its projection is divided by abcRatio and added back to
        // the point. The sum is then shifted so that it is measured from the midpoint of start and
        // end.
        val relativeTo = (point - projection) / unitRatio.abcRatio()
        return point + relativeTo - (start midPointTo end)
    }

    private fun postLabelEvent(label: String?, source: ConnectionLabelSource) {
        // Null means DELETE, empty text means ADD and any other text means EDIT. So editLabel's
        // empty fallback, used when nothing is stored, reports ADD.
        val action = when {
            label == null -> EventAction.DELETE
            label.isEmpty() -> EventAction.ADD
            else -> EventAction.EDIT
        }

        ConnectionLabelEvent(action, source).post()
    }
}
