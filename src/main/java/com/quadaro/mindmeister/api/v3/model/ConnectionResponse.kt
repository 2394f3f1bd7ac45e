/*
 * Describes one connection between two items of a map as the API returns it: two endpoint ids,
 * color, optional label and positions, ending types, line style and type, and optional control
 * points.
 */
package com.quadaro.mindmeister.api.v3.model

import com.quadaro.mindmeister.data.model.ConnectionEndingType
import com.quadaro.mindmeister.data.model.ConnectionPosition
import com.quadaro.mindmeister.data.model.HexColor
import com.quadaro.mindmeister.data.model.LineStyle
import com.quadaro.mindmeister.data.model.LineType

/**
 * Label, both positions and control points are nullable; every other field is declared non-null.
 */
data class ConnectionResponse(
    val id: Long,
    val fromId: Long,
    val toId: Long,
    val color: HexColor,
    val label: String?,
    val fromPosition: ConnectionPosition?,
    val toPosition: ConnectionPosition?,
    val fromEndingType: ConnectionEndingType,
    val toEndingType: ConnectionEndingType,
    val lineStyle: LineStyle,
    val lineType: LineType,
    val controlPoints: List<PointResponse>?,
)
