package com.quadaro.mindmeister.feature.map2.usecase.folder

import com.quadaro.mindmeister.data.model.Folder
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.feature.mapinfo.SaveGlobalChangeUseCase
import com.quadaro.mindmeister.network.change.CreateFolderChange
import com.quadaro.mindmeister.utils.MapChangeNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This use-case is responsible for creating a new folder under a parent folder.
 * @param folderRepository The [FolderRepository] to use for saving the new folder
 * @param broadcastHelper The [MapChangeNotifier] to use for broadcasting the change to the app
 * @param saveGlobalChangeUseCase The [SaveGlobalChangeUseCase] to use for saving the change to be synced later
 */
public class CreateFolderChangeUseCase(
    private val folderRepository: FolderRepository,
    private val broadcastHelper: MapChangeNotifier,
    private val saveGlobalChangeUseCase: SaveGlobalChangeUseCase
) {

    /**
     * parentId is the local folder ID. The queued change carries the parent's onlineID instead,
     * because the server addresses folders by that ID.
     */
    public suspend fun createFolder(title: String, parentId: Long) {
        // Repository and change-store calls run on the IO dispatcher, and the caller's context is
        // restored on return.
        withContext(Dispatchers.IO) {
            // Get the parent folder
            val parent = folderRepository.findFolder(parentId)

            // Create new folder
            val newFolder = Folder().apply {
                this.title = title
                this.parentFolderID = parentId
                // Stays false until the sync step stores the server ID and sets it to true.
                this.isSynced = false
            }
            // The folder is saved before the change is built. The sync step later finds it again
            // through folderID.
            folderRepository.saveFolder(newFolder)

            // Create CreateFolderChange change
            val change = CreateFolderChange(
                title = title,
                parentFolderID = parent.onlineID,
                folderID = newFolder.id
            )
            // Persist change to be synced later
            saveGlobalChangeUseCase.saveChange(change)

            // Immediately broadcast to app
            broadcastHelper.notifyFolderChanged(parentId)
        }
    }

}
