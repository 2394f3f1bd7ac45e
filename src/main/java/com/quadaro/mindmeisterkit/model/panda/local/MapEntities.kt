/*
 * Groups a map with its themed styles, nodes and connections as one value.
 */
package com.quadaro.mindmeisterkit.model.panda.local

data class MapEntities(
    val map: MapEntity,
    val theme: ThemeEntityWithStyles,
    val nodes: List<NodeEntity>,
    val connections: List<ConnectionEntity>
)
