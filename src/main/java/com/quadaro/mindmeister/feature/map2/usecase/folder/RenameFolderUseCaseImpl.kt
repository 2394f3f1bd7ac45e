/*
 * Applies a folder-rename change. It renames the folder through the repository, then copies the
 * returned folder id onto the local folder found by the change's online id. It then marks that
 * folder synced, saves it, marks the queued change synced and tracks an analytics event. A missing
 * local folder raises an error that, like any failure, is only logged.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import app.analytics.events.FolderRenameEvent
import app.logging2.Logger2
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.network.change.RenameFolderChange

internal class RenameFolderUseCaseImpl(
    private val folderRepository: FolderRepository,
    private val globalChangeRepository: GlobalChangeRepository,
    private val logger: Logger2,
) : RenameFolderUseCase {
    override suspend fun invoke(change: RenameFolderChange) {
        try {
            val newFolder = folderRepository.renameFolder(change.folderID, change.newTitle)
            val oldFolder = folderRepository.findByOnlineId(change.folderID)
                ?: error("Folder with online id ${change.folderID} is not found")
            oldFolder.onlineID = newFolder.folderId
            oldFolder.isSynced = true
            folderRepository.saveFolder(oldFolder)

            globalChangeRepository.markSynced(change._getDatabaseChangeID())
            // The event is tracked only after every sync step succeeds, and it uses the change's
            // creation timestamp.
            FolderRenameEvent().track(change.createdAtTimestamp)
        } catch (t: Throwable) {
            logger.logException(t)
        }
    }
}
