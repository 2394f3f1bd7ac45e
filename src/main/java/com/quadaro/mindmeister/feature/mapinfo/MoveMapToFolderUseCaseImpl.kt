/*
 * Moves a map into another folder. It loads the map and both folders, saves the map locally with
 * the new folder id, records a MoveMapChange through SaveGlobalChangeUseCase and notifies
 * listeners of the old and new folder ids. All the work runs on the IO dispatcher inside
 * runCatching, so failures are logged and the caller never receives an exception.
 */
package com.quadaro.mindmeister.feature.mapinfo

import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.model.MindMap
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.MindMapRepository
import com.quadaro.mindmeister.network.change.MoveMapChange
import com.quadaro.mindmeister.utils.MapChangeNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class MoveMapToFolderUseCaseImpl(
    private val mindMapRepository: MindMapRepository,
    private val broadcastHelper: MapChangeNotifier,
    private val folderRepository: FolderRepository,
    private val saveGlobalChangeUseCase: SaveGlobalChangeUseCase,
    private val logger: Logger
): MoveMapUseCase {
    override suspend fun moveToFolder(mapId: Long, newFolderId: Long) {
        withContext(Dispatchers.IO) {
            runCatching {
                // A missing map throws here, before anything is written.
                val mindMap = mindMapRepository.getById(mapId) ?: error("Mind map with id $mapId is not found")
                val currentRootFolder = folderRepository.findFolder(mindMap.folderID)
                val newFolder = folderRepository.findFolder(newFolderId)

                // The local row is updated before the change is recorded. saveChange logs and
                // swallows its own errors, so the map can stay moved locally even when no change
                // was stored.
                updateMapFolder(mindMap, newFolder)

                MoveMapChange(
                    mapId = mapId,
                    newFolderId = newFolder.id,
                    oldFolderId = currentRootFolder.id
                ).also {
                    saveGlobalChangeUseCase.saveChange(it)
                }

                broadcastHelper.notifyFolderMoved(currentRootFolder.id, newFolder.id)
            }.onFailure {
                logger.logException(it)
            }
        }
    }

    private fun updateMapFolder(mindMap: MindMap, newFolder: Folder) {
        // copy keeps every other field and replaces only folderID.
        mindMapRepository.upsert(
            mindMap.copy(folderID = newFolder.id)
        )
    }
}
