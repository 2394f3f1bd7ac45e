/*
 * Replays a queued CreateFolderChange by asking the repository to create the folder remotely. It
 * then copies the returned ID onto the local folder found by change.folderID, saves that folder as
 * synced, marks the change synced and tracks an analytics event.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import app.analytics.events.FolderCreateEvent
import app.logging2.Logger2
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.network.change.CreateFolderChange

public class AddFolderUseCaseImpl(
    private val folderRepository: FolderRepository,
    private val globalChangeRepository: GlobalChangeRepository,
    private val logger: Logger2
) : CreateFolderUseCase {

    override suspend operator fun invoke(change: CreateFolderChange) {
        try {
            // Call API to create folder
            val response = folderRepository.createFolder(change.title, change.parentFolderID)

            // Get local folder and update with the ID provided by the API
            val folder = folderRepository.findFolder(change.folderID)
            folder.onlineID = response.folderId
            folder.isSynced = true
            folderRepository.saveFolder(folder)

            globalChangeRepository.markSynced(change._getDatabaseChangeID())

            FolderCreateEvent().track(change.createdAtTimestamp)
        } catch (t: Throwable) {
            // Every failure is only logged and never reaches the caller, so a failure before
            // markSynced leaves the change unmarked.
            logger.logException(t)
        }
    }

}
