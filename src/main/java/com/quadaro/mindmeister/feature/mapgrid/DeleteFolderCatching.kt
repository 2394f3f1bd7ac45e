package com.quadaro.mindmeister.feature.mapgrid

import kotlinx.coroutines.CoroutineScope

/**
 * Deletes a folder.
 *
 * @param folderId The ID of the folder to delete.
 */
internal class DeleteFolderCatching(
    private val viewModel: MapGridViewModel,
    val folderId: Long,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Calls the use case directly, with no existence check, unlike DeleteMapCatching.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deleteFolderUseCase(folderId)
    }
}
