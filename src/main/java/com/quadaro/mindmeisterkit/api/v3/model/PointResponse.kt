/*
 * Integer x and y coordinates, used as a connection's control points.
 */
package com.quadaro.mindmeisterkit.api.v3.model

data class PointResponse(
val x: Long,
val y: Long,
)
