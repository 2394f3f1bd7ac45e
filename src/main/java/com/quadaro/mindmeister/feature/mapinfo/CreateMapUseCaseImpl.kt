/*
 * Creates a new map in a folder on the IO dispatcher. It stores the map locally with a localized
 * default title, records a CreateMapChange for it, and then notifies listeners that a map was
 * added and that the folder changed.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.StringIds
import com.quadaro.mindmeister.data.model.Layout
import com.quadaro.mindmeister.data.repository.MapRepository
import com.quadaro.mindmeister.network.change.CreateMapChange
import com.quadaro.mindmeister.utils.MapChangeNotifier
import com.quadaro.mindmeister.utils.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation of [CreateMapInFolderUseCase] that creates a map in a folder.
 */
internal class CreateMapUseCaseImpl(
    private val saveGlobalChangeUseCase: SaveGlobalChangeUseCase,
    private val broadcastHelper: MapChangeNotifier,
    private val resourceHelper: ResourceProvider,
    private val mapEntityRepository: MapRepository,
) : CreateMapInFolderUseCase {
    override suspend fun createMap(
        folderId: Long,
        layout: Layout,
        isTeamMap: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            val title = resourceHelper.getString(StringIds.newMapTitle)
            // The change and the notifications use the id of the map returned here.
            val newMap = mapEntityRepository.createMap(title, folderId, layout, isTeamMap)

            saveGlobalChangeUseCase.saveChange(
                CreateMapChange(
                    newMap.id,
                    newMap.title ?: error("Title cannot be empty"),
                    folderId,
                    isTeamMap,
                ),
            )

            // Notifications are sent only after the change has been saved.
            broadcastHelper.notifyMapAdded(newMap.id)
            broadcastHelper.notifyFolderChanged(folderId)
        }
    }
}
