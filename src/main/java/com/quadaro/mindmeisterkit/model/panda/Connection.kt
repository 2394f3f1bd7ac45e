/*
 * Holds one connection between two nodes, given by their ids, with an optional label, line color
 * and type, and two control-point coordinate pairs.
 */
package com.quadaro.mindmeisterkit.model.panda

data class Connection(
    val id: Long = 0,
    val startNodeId: Long = 0,
    val endNodeId: Long = 0,
    val label: String? = null,
    val lineColor: HexColor = HexColor.transparent,
    val lineType: LineType = LineType.ROUNDED,
    val startControlPointX: Int = 0,
    val startControlPointY: Int = 0,
    val endControlPointX: Int = 0,
    val endControlPointY: Int = 0
)
