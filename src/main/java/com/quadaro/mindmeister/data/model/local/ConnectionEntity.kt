/*
 * Describes one connection between two nodes by their local ids, with a label, line styling,
 * endpoint positions, ending types and an optional control point.
 */
package com.quadaro.mindmeister.data.model.local

import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType
import com.quadaro.mindmeister.data.model.layouter.Point
import com.quadaro.mindmeister.data.model.layouter.pointOf
import com.quadaro.mindmeister.data.model.local.dao.Insertable

data class ConnectionEntity(
    override val localId: Long = 0L,
    val remoteId: Long?,
    val fromNodeId: Long,
    val toNodeId: Long,
    val label: String?,
    val lineColor: HexColor = HexColor.transparent,
    val lineType: LineType = LineType.ROUNDED,
    val lineStyle: LineStyle,
    val fromPosition: ConnectionPosition,
    val toPosition: ConnectionPosition,
    val fromEndingType: ConnectionEndingType,
    val toEndingType: ConnectionEndingType,
    val controlPointX: Long?,
    val controlPointY: Long?,
) : Insertable<ConnectionEntity> {
    /**
     * Returns a copy that differs only in localId, so all styling and endpoint fields carry over
     * unchanged.
     */
    override fun copyWithLocalId(localId: Long): ConnectionEntity = copy(localId = localId)

    val cp: Point?
        get() {
            // A point is built only when both coordinates are set, so a connection with just
            // controlPointX still yields null.
            return if (controlPointX != null && controlPointY != null) {
                pointOf(controlPointX, controlPointY)
            } else {
                null
            }
        }
}
