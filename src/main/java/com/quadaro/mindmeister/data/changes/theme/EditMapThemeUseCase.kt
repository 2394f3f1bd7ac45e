/*
 * Records a map theme switch as one edit change on the root node, with style-clearing changes for
 * every node of the map attached as side effects. The map must exist, and the root node and the
 * current user are looked up. The old and new theme ids are wrapped as change data. Every node's
 * clear change is collected into one shared list, and that list is passed to addChange together
 * with the theme change.
 */
package com.quadaro.mindmeister.data.changes.theme

import com.quadaro.mindmeister.data.changes.Change
import com.quadaro.mindmeister.data.changes.EditChange
import com.quadaro.mindmeister.data.changes.EditChangeUseCase
import com.quadaro.mindmeister.data.changes.node.style.EditNodeStyleUseCase
import com.quadaro.mindmeister.data.model.local.ChangeEntity
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.data.repository.NodeRepository
import com.quadaro.mindmeister.data.repository.RevisionRepository
import com.quadaro.mindmeister.data.repository.UserProfileRepository

/**
 * Responsible for editing the MapTheme and clearing all NodeStyles.
 */
class EditMapThemeUseCase(
        private val mapRepository: MapRepository,
        private val nodeRepository: NodeRepository,
        changeRepository: RevisionRepository,
        private val editNodeStyleUseCase: EditNodeStyleUseCase,
        private val userProfileRepository: UserProfileRepository
) : EditChangeUseCase(changeRepository) {

    /** Edits the MapTheme for a given map and a new theme. */
    @Throws
    suspend fun execute(mapId: Long, themeId: Long) {
        // checkNotNull throws IllegalStateException when no map has this local id, so nothing is
        // recorded.
        checkNotNull(mapRepository.findMapByLocalId(mapId)).also { mapEntity ->
            nodeRepository.getRootNode(mapId).also { rootNode ->

                val change: EditChange<MapThemeData> = EditChange(
                        nodeId = rootNode.localId,
                        entity = Change.Entity.Theme,
                        userId = userProfileRepository.refreshUserProfile().id,
                        oldData = MapThemeData(mapEntity.localThemeId),
                        newData = MapThemeData(themeId)
                )

                // editNodeStyleUseCase.clear receives this list for each node, and whatever it
                // collects becomes the side effects of the theme change.
                val customChanges = mutableListOf<ChangeEntity>()

                nodeRepository.getAllByMapId(mapEntity.localId).forEach {
                    editNodeStyleUseCase.clear(it.localId, customChanges)
                }
                // This runs only after the loop over all nodes, so the side-effect list is
                // complete when the change is added.
                addChange(mapId = mapId, change = change, sideEffects = customChanges, isMainChange = true)
            }
        }
    }
}
