/*
 * Stores one connection between a start and an end node of a map by local ids, with an optional
 * remote id, label and styling. Through Insertable, copyWithLocalId re-keys a row, and cp merges
 * two nullable coordinates into an optional point.
 */
package com.quadaro.mindmeisterkit.model.panda.local

import com.quadaro.mindmeisterkit.model.panda.ConnectionEndingType
import com.quadaro.mindmeisterkit.model.panda.ConnectionPosition
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.model.panda.LineType
import com.quadaro.mindmeisterkit.model.panda.layouter.Point
import com.quadaro.mindmeisterkit.model.panda.layouter.pointOf
import com.quadaro.mindmeisterkit.model.panda.local.dao.Insertable

data class ConnectionEntity(
    override val localId: Long = 0,
    val localMapId: Long = 0L,
    val localStartNodeId: Long = 0L,
    val localEndNodeId: Long = 0L,
    val remoteId: Long? = null,
    val label: String? = null,
    val lineColor: HexColor = HexColor.transparent,
    val lineType: LineType = LineType.ROUNDED,
    val lineStyle: LineStyle,
    val fromPosition: ConnectionPosition,
    val toPosition: ConnectionPosition,
    val fromEndingType: ConnectionEndingType,
    val toEndingType: ConnectionEndingType,
    val controlPointX: Long?,
    val controlPointY: Long?
): Insertable<ConnectionEntity> {
    /**
     * Copies the connection with only localId changed; every other field is kept.
     */
    override fun copyWithLocalId(localId: Long): ConnectionEntity {
        return this.copy(localId = localId)
    }

    /**
     * Null unless both coordinates are present: X=5, Y=null gives null, while X=5, Y=7 gives
     * pointOf(5, 7).
     */
    val cp: Point?
        get() = if(controlPointX != null && controlPointY != null) { pointOf(controlPointX, controlPointY)} else { null }
}
