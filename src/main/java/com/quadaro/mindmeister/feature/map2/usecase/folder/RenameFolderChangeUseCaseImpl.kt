/*
 * Renames a folder locally and queues a rename change for syncing only when the folder already has
 * an online id. On the IO dispatcher it loads the folder, saves the new title, notifies listeners,
 * and then builds the change from the title and the online id. Any failure is logged and
 * swallowed.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import app.logging2.Logger2
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import com.quadaro.mindmeister.network.change.RenameFolderChange
import com.quadaro.mindmeister.utils.MapChangeNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameFolderChangeUseCaseImpl(
    private val folderRepository: FolderRepository,
    private val broadcastHelper: MapChangeNotifier,
    private val saveGlobalChangeUseCase: SaveGlobalChangeUseCase,
    private val logger: Logger2,
    ) : RenameFolderChangeUseCase {

    override suspend fun invoke(folderID: Long, newTitle: String) {
        withContext(Dispatchers.IO) {
            try {
                val folder = folderRepository.findFolder(folderID)

                folder.title = newTitle
                folderRepository.saveFolder(folder)

                // Listeners are notified before the online-id check, so folders that exist only
                // locally still refresh.
                broadcastHelper.notifyFolderChanged(folderID)

                // A folder without an online ID is not on the server yet, so no change is queued
                if (folder.onlineID == null) return@withContext

                val renameFolderChange = RenameFolderChange(newTitle, folder.onlineID!!)
                saveGlobalChangeUseCase.saveChange(renameFolderChange)

            } catch (t: Throwable) {
                // Exceptions from lookup, saving or queueing are logged here and not rethrown.
                logger.logException(t)
            }
        }
    }
}
