/*
 * Bundles a map with its canvas, its ideas as NodeResponse items and its connections in one
 * response.
 */
package com.quadaro.mindmeister.api.v3.model

import com.quadaro.mindmeister.data.model.Canvas
import com.quadaro.mindmeister.data.model.Map
import com.quadaro.mindmeister.data.model.NodeResponse

data class MapResponse(
    val map: Map,
    val canvas: Canvas,
    val ideas: List<NodeResponse>,
    val connections: List<ConnectionResponse>,
)
