/*
 * Turns a ConnectionResponse from the v3 API into a ConnectionEntity by translating the remote
 * node ids at both ends into local node ids through the supplied lookup map. The result is null
 * when either end cannot be resolved, so callers must handle connections that are dropped.
 */
package com.quadaro.mindmeisterkit.model.panda.local.mapper

import com.quadaro.mindmeisterkit.api.v3.model.ConnectionResponse
import com.quadaro.mindmeisterkit.model.panda.ConnectionPosition
import com.quadaro.mindmeisterkit.model.panda.local.ConnectionEntity

class ConnectionEntityFactory {
    fun from(localMapId: Long, localByRemoteNodeIds: Map<Long, Long>, response: ConnectionResponse): ConnectionEntity? {
        // Connections whose end nodes are not known locally are skipped.
        val localFromNodeId = localByRemoteNodeIds[response.fromId] ?: return null
        // A missing start node returns before this lookup runs; for example, a known fromId with
        // an unknown toId still yields null.
        val localToNodeId = localByRemoteNodeIds[response.toId] ?: return null
        // Only the first control point is kept; a null or empty list leaves controlPointX and controlPointY null.
        val controlPoint = response.controlPoints?.getOrNull(0)

        // Missing from and to positions fall back to TOP, while label, colors, line settings and
        // ending types are copied unchanged.
        return ConnectionEntity(
            localMapId = localMapId,
            localStartNodeId = localFromNodeId,
            localEndNodeId = localToNodeId,
            remoteId = response.id,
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
}
