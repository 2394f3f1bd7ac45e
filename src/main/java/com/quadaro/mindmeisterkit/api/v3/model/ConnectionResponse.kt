/*
 * Carries one connection from the v3 API: two endpoint ids, styling types from the panda model,
 * and an optional label, endpoint positions and control points, any of which may be null.
 */
package com.quadaro.mindmeisterkit.api.v3.model

import com.quadaro.mindmeisterkit.model.panda.ConnectionEndingType
import com.quadaro.mindmeisterkit.model.panda.ConnectionPosition
import com.quadaro.mindmeisterkit.model.panda.HexColor
import com.quadaro.mindmeisterkit.model.panda.LineStyle
import com.quadaro.mindmeisterkit.model.panda.LineType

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
