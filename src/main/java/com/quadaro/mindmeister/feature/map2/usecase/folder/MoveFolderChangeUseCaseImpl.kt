/*
 * Moves a folder under a new parent locally, broadcasts the change and queues a MoveFolderChange,
 * built from both folders' online IDs, for later sync. The work runs on the IO dispatcher, and
 * every exception is logged rather than rethrown, so callers get no failure signal.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import app.logging2.Logger2
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import com.quadaro.mindmeister.network.change.MoveFolderChange
import com.quadaro.mindmeister.utils.MapChangeNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class MoveFolderChangeUseCaseImpl(
    private val folderRepository: FolderRepository,
    private val broadcastHelper: MapChangeNotifier,
    private val saveGlobalChangeUseCase: SaveGlobalChangeUseCase,
    private val logger: Logger2
) : MoveFolderToParentUseCase {

    override suspend fun moveFolder(
        folderID: Long,
        newParentFolderID: Long
    ) {
        withContext(Dispatchers.IO) {
            try {
                // Both lookups run first; if the folder already sits under the target, the block
                // returns before saving or broadcasting.
                val folder = folderRepository.findFolder(folderID)
                val parentFolder = folderRepository.findFolder(newParentFolderID)

                // Prevent unnecessary action if folder is already in the new parent folder
                if (folder.parentFolderID == parentFolder.id) return@withContext

                // Move folder to new parent folder
                folder.parentFolderID = parentFolder.id
                // Cleared so that the saved folder shows the move has not reached the server yet.
                folder.isSynced = false
                folderRepository.saveFolder(folder)

                // Immediately broadcast to app
                broadcastHelper.notifyFolderChanged(folderID)

                // Create MoveFolderChange change
                val folderOnlineId = folder.onlineID
                val parentFolderOnlineId = parentFolder.onlineID
                // This runs after the local save and broadcast, so an unsynced folder or parent
                // keeps its local move but gets no queued change; error() throws an
                // IllegalStateException, which is logged below.
                if (folderOnlineId == null || parentFolderOnlineId == null) {
                    error("Folder or parent folder has no online ID")
                }

                val change = MoveFolderChange(
                    folderID = folderOnlineId,
                    newParentFolderID = parentFolderOnlineId
                )
                // Persist change to be synced later
                saveGlobalChangeUseCase.saveChange(change)
            } catch (t: Throwable) {
                logger.logException(t)
            }
        }
    }

}
