/*
 * Bundles one map with its theme, nodes and connections.
 */
package com.quadaro.mindmeister.data.model.local

data class MapEntities(
    val map: MapEntity,
    val theme: ThemeEntityWithStyles,
    val nodes: List<NodeEntities>,
    val connections: List<ConnectionEntity>,
)
