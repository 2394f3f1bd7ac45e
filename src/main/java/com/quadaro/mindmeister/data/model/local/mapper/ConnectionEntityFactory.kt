/*
 * Builds and updates ConnectionEntity records from two sources: a server ConnectionResponse, or
 * the ConnectionData carried by a Change together with its stored ChangeEntity. For responses the
 * caller supplies the node ids, while for changes they are read from the change data. The update
 * path rewrites every endpoint and visual field of an existing entity but leaves its ids alone.
 */
package com.quadaro.mindmeister.data.model.local.mapper

import com.quadaro.mindmeister.api.v3.model.ConnectionResponse
import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.isLocal
import com.quadaro.mindmeister.data.changes.node.connection.ConnectionData
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.ConnectionEntity

class ConnectionEntityFactory {

    /**
     * Only the first control point is used; if controlPoints is null or empty, controlPoint is
     * null and both coordinates stay null. The plain let, not ?.let, means an entity is built in
     * every case. Missing endpoint positions fall back to TOP, and localId is set to 0L.
     */
    fun from(fromNodeId: Long, toNodeId: Long, response: ConnectionResponse) = response.controlPoints?.getOrNull(0).let { controlPoint ->
        ConnectionEntity(
            localId = 0L,
            remoteId = response.id,
            fromNodeId = fromNodeId,
            toNodeId = toNodeId,
            label = response.label,
            lineColor = response.color,
            lineType = response.lineType,
            lineStyle = response.lineStyle,
            fromPosition = response.fromPosition ?: ConnectionPosition.TOP,
            toPosition = response.toPosition ?: ConnectionPosition.TOP,
            fromEndingType = response.fromEndingType,
            toEndingType = response.toEndingType,
            controlPointX = controlPoint?.x,
            controlPointY = controlPoint?.y,
        )
    }

    /**
     * Returns a copy that keeps the entity's localId and remoteId but takes node ids, label,
     * styling, positions, endings and control point from the change data, null values included.
     */
    fun update(entity: ConnectionEntity, changeData: ConnectionData) =
        entity.copy(
            fromNodeId = changeData.fromId,
            toNodeId = changeData.toId,
            label = changeData.label,
            lineColor = changeData.color,
            lineType = changeData.lineType,
            lineStyle = changeData.lineStyle,
            fromPosition = changeData.fromPosition,
            toPosition = changeData.toPosition,
            fromEndingType = changeData.fromEndingType,
            toEndingType = changeData.toEndingType,
            controlPointX = changeData.x,
            controlPointY = changeData.y,
        )

    /**
     * The meaning of newData.id depends on where the change came from. For a local change it is
     * the local id, and the remote id comes from changeEntity; otherwise it is the remote id and
     * localId is 0L. Example: a local change with id 7 and changeEntity.remoteId 42 gives localId
     * 7 and remoteId 42, while a non-local change with id 42 gives localId 0 and remoteId 42.
     */
    fun from(change: Change<ConnectionData>, changeEntity: ChangeEntity) =
        change.newData.run {
            ConnectionEntity(
                localId = if (change.isLocal) id else 0L,
                remoteId = if (change.isLocal) changeEntity.remoteId else id,
                fromNodeId = this.fromId,
                toNodeId = this.toId,
                label = this.label,
                lineColor = this.color,
                lineType = this.lineType,
                lineStyle = this.lineStyle,
                fromPosition = this.fromPosition,
                toPosition = this.toPosition,
                fromEndingType = this.fromEndingType,
                toEndingType = this.toEndingType,
                controlPointX = this.x,
                controlPointY = this.y,
            )
        }
}
