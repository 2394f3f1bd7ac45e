/*
 * Bundles a map, its canvas, its ideas as Node values and its connections as ConnectionResponse.
 */
package com.quadaro.mindmeisterkit.api.v3.model

import com.quadaro.mindmeisterkit.model.panda.Canvas
import com.quadaro.mindmeisterkit.model.panda.Map
import com.quadaro.mindmeisterkit.model.panda.Node

data class MapResponse(
val map: Map,
val canvas: Canvas,
val ideas: List<Node>,
val connections: List<ConnectionResponse>,
)
