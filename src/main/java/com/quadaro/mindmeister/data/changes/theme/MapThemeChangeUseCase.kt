/*
 * Applies a recorded theme change to local data. It finds the change's node and loads the whole
 * map that node belongs to. It resets every node's style, then saves the map with the new theme id
 * plus only the nodes whose style actually changed.
 */
package com.quadaro.mindmeister.data.changes.theme

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.ChangeUseCase
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.model.local.NodeEntity
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository

class MapThemeChangeUseCase(
    private val mapRepository: MapRepository,
    private val nodeEntityRepository: NodeRepository
) : ChangeUseCase<Change<MapThemeData>>() {

    private fun resetStyleFieldsOrNull(node: NodeEntity): NodeEntity? {
        // This returns null when resetting leaves the node equal to itself, so nodes that are
        // already unstyled are skipped and not rewritten.
        return node.resetStyle().takeIf { it != node }
    }

    override suspend operator fun invoke(changeEntity: ChangeEntity) {
        val change = changeEntity.change
        requireEditChange(change)

        nodeEntityRepository.getByLocalId(change.nodeId).also { node ->
            checkNotNull(mapRepository.getMapEntities(node.localMapId)).also { mapEntities ->
                val nodeEntitiesToSave = mapEntities.nodes.map {
                    resetStyleFieldsOrNull(it.node)
                }.filterNotNull()

                // copy keeps every other map field and only replaces the theme id taken from the
                // change's new data.
                mapRepository.saveMapWithNodes(
                    map = mapEntities.map.copy(localThemeId = change.newData.id),
                    nodes = nodeEntitiesToSave
                )
            }

        }
    }
}
