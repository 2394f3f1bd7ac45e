/*
 * Flips a map's favourite flag on the IO dispatcher: it loads the map, stores the flipped copy,
 * notifies about the map, then saves the matching change.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.network.change.ToggleMapFavoriteChange
import com.quadaro.mindmeister.utils.MapChangeNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToggleMapFavoriteUseCaseImpl(
    private val turtleMapRepository: MindMapRepository,
    private val saveGlobalChangeUseCase: SaveGlobalChangeUseCase,
    private val broadcastHelper: MapChangeNotifier
) : ToggleMapFavoriteUseCase {

    override suspend fun execute(mapId: Long) {
        withContext(Dispatchers.IO) {
            // An unknown id throws IllegalStateException before anything is written or notified.
            val map = turtleMapRepository.getById(mapId)
                ?: throw IllegalStateException("Turtle map with id $mapId is not found")

            // Both the change and the stored copy negate the loaded flag, so false becomes true
            // and true becomes false.
            val change = ToggleMapFavoriteChange(mapId, !map.isFavourite)
            turtleMapRepository.upsert(map.copy(isFavourite = !map.isFavourite))
            broadcastHelper.notifyMapChanged(map.id)
            saveGlobalChangeUseCase.saveChange(change)
        }
    }
}
