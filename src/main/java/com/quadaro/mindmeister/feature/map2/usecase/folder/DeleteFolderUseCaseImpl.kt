/*
 * Deletes a folder by its local ID. A folder without an online ID is only removed locally. One
 * with an online ID is first deleted on the server, which needs connectivity, and is removed
 * locally only after the server confirms. A delete event is tracked afterwards.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import app.analytics.events.FolderDeleteEvent
import com.quadaro.core.network.NetworkMonitor
import com.quadaro.mindmeister.data.repository.FolderRepository
import java.net.ConnectException

/**
 * This use-case is responsible for deleting a folder.
 */
public class DeleteFolderUseCaseImpl(
    private val folderRepository: FolderRepository,
    private val networkMonitor: NetworkMonitor
) : FolderIdUseCase {

    override suspend operator fun invoke(folderId: Long) {
        val folderToDelete = checkNotNull(folderRepository.findByLocalId(folderId)) {
            "Folder with id $folderId is not found"
        }
        val onlineID = folderToDelete.onlineID
        if (onlineID == null) {
            folderRepository.deleteFolder(folderToDelete)
        } else {
            // Offline, this throws ConnectException before anything is deleted, so both the local
            // and remote copies stay intact.
            if (!networkMonitor.onlineStatus.value) throw ConnectException()
            val isFolderDeleted = folderRepository.deleteFolderById(onlineID)
            check(isFolderDeleted) { "Failed to delete folder with id $folderId" }
            folderRepository.deleteFolder(folderToDelete)
        }
        FolderDeleteEvent().track()
    }
}
