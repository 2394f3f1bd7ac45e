/*
 * Declares a suspending, callable contract taking a folder id and a new title.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

interface RenameFolderChangeUseCase {
    suspend operator fun invoke(folderID: Long, newTitle: String)
}
