package com.quadaro.mindmeister.feature.mapgrid

import com.quadaro.mindmeister.model.extensions.numberOfChildren
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles a click on deleting a folder:
 * - If the folder is not empty, an effect asks the user to confirm the deletion
 * - If the folder is empty, it is deleted
 *
 * @param folderId The ID of the folder to delete.
 */
internal class OnClickDeleteFolderCatching(
    private val viewModel: MapGridViewModel,
    private val folderId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Get the current data for the given folder
        val folder = viewModel.folderRepository.getById(folderId) ?: return
        // The count is read once, before the launch, so the branch below acts on this snapshot.
        val numberOfChildren = folder.numberOfChildren

        // Launched in the given scope on Default, so invoke returns before the effect is sent or
        // the folder is deleted.
        scope.launch(Dispatchers.Default) {
            when {
                // Only a positive count asks for confirmation; zero deletes directly.
                numberOfChildren > 0 -> {
                    // Folder is not empty.
                    val effect = DeleteFolderWithChildrenProvider(folderId, numberOfChildren)
                    viewModel.sendEffect(effect)
                }
                else -> {
                    viewModel.deleteFolder(folderId)
                }
            }
        }
    }
}
