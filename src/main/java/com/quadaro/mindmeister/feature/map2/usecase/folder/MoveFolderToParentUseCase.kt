/*
 * Declares a public suspending contract taking a folder id and new parent id.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

interface MoveFolderToParentUseCase {
    suspend fun moveFolder(folderID: Long, newParentFolderID: Long)
}
