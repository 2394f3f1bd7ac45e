/*
 * Switches a map to another theme and clears each node's own style values so the theme's styles
 * show through. apply reads the map with its nodes and builds updated copies without writing
 * anything. persist then takes that result and stores the map and the changed nodes in one
 * repository call.
 */
package com.quadaro.mindmeisterkit.changes.panda

import com.quadaro.mindmeisterkit.model.panda.local.MapEntity
import com.quadaro.mindmeisterkit.model.panda.local.NodeEntity
import com.quadaro.mindmeisterkit.repository.panda.MapEntityRepository

internal class EditMapThemeChange(
        private val mapEntityRepository: MapEntityRepository,
) : Change<EditMapThemeChange.Data, EditMapThemeChange.Entities>() {

    override suspend fun apply(data: EditMapThemeChange.Data): Entities {
        // A missing map ends the change with an IllegalStateException, before anything is copied
        // or stored.
        val mapEntities = mapEntityRepository.findEntities(data.mapId)
                ?: error("Could not find map with id ${data.mapId}")

        // Nodes with no style values to clear are dropped from the list. For example, with three
        // nodes where only one has a font color set, the list holds just that one reset node.
        return Entities(
                map = mapEntities.map.copy(
                        localThemeId = data.new
                ),
                nodes = mapEntities.nodes
                        .mapNotNull { it.resetStyleFieldsOrNull() }
        )
    }

    override suspend fun persist(result: Entities) {
        mapEntityRepository.insertOrUpdate(result.map, result.nodes)
    }

    // Clears the node's own style values so the map theme applies; null if nothing changed.
    private fun NodeEntity.resetStyleFieldsOrNull(): NodeEntity? {
        // The check uses data class equality. Fields not listed here keep their values, and a node
        // whose listed fields are all null already yields null.
        return copy(
                font = null,
                fontStyle = null,
                fontWeight = null,
                fontSize = null,
                fontColor = null,
                backgroundColor = null,
                shape = null,
                lineWidth = null,
                lineColor = null,
                lineStyle = null,
                lineType = null,
                borderColor = null,
                borderStyle = null,
                borderWidth = null,
        ).takeIf { it != this }
    }

    /**
     * apply reads only mapId and new; old is kept so that undo can swap it back.
     */
    data class Data(
            override val mapId: Long,
            val old: Long,
            val new: Long,
    ) : ChangeData.Map {

        /**
         * Undoing a switch from theme 1 to theme 2 gives data with old 2 and new 1, so applying it
         * sets theme 1 again.
         */
        override fun undo() = Data(
                mapId = mapId,
                old = new,
                new = old
        )
    }

    data class Entities(
            val map: MapEntity,
            val nodes: List<NodeEntity>,
    )
}
