/*
 * Passes a folder rename to renameFolderUseCase and suspends until it finishes.
 */
package com.quadaro.mindmeister.feature.mapgrid

internal suspend fun MapGridViewModel.renameFolder(
    folderId: Long,
    newTitle: String,
) {
    renameFolderUseCase.invoke(folderId = folderId, title = newTitle)
}
