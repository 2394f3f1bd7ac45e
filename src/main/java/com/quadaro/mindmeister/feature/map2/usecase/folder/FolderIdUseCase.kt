/*
 * Declares a suspending, callable contract that takes only a folder id.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

internal interface FolderIdUseCase {
    suspend operator fun invoke(folderId: Long)
}
