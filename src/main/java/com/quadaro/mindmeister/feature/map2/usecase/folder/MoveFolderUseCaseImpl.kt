/*
 * Applies a folder-move change by asking the repository to move the folder and then, if a folder
 * with that online id exists, marking it synced, saving it and marking the queued change synced.
 * Any exception is logged and swallowed, so callers never see a failure.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import app.logging2.Logger2
import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.network.change.MoveFolderChange

internal class MoveFolderUseCaseImpl(
    private val folderRepository: FolderRepository,
    private val globalRepository: GlobalChangeRepository,
    private val logger: Logger2,
) : MoveFolderChangeUseCase {
    override suspend operator fun invoke(change: MoveFolderChange) {
        try {
            folderRepository.moveFolder(change.folderID, change.newParentFolderID)
            // When no folder matches the online id, neither the folder nor the queued change is
            // marked synced.
            folderRepository.findByOnlineId(change.folderID)?.also { folder ->
                folder.isSynced = true
                folderRepository.saveFolder(folder)
                globalRepository.markSynced(change._getDatabaseChangeID())

            }

        } catch (t: Throwable) {
            logger.logException(t)
        }
    }
}
