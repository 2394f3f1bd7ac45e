/*
 * A point with whole-number x and y coordinates, used for connection control points.
 */
package com.quadaro.mindmeister.api.v3.model

data class PointResponse(val x: Long, val y: Long)
