/*
 * Immutable snapshot of one connection between two nodes, used as the Change.Data payload of
 * edits. Its defaults describe a green, dotted, rounded line with an arrow only at the destination
 * end and none at the origin.
 */
package com.quadaro.mindmeister.data.changes.node.connection

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType

/**
 * x and y hold the connection's control point; they default to 0 but also accept null.
 */
data class ConnectionData(
    val id: Long,
    val toId: Long,
    val fromId: Long,
    val color: HexColor = HexColor("#3dcc3d"),
    val label: String? = null,
    val fromPosition: ConnectionPosition,
    val toPosition: ConnectionPosition,
    val fromEndingType: ConnectionEndingType = ConnectionEndingType.NONE,
    val toEndingType: ConnectionEndingType = ConnectionEndingType.ARROW,
    val lineStyle: LineStyle = LineStyle.DOTTED,
    val lineType: LineType = LineType.ROUNDED,
    val x: Long? = 0L,
    val y: Long? = 0L,
) : Change.Data
