/*
 * Declares a suspending, callable contract that applies one folder-creation change.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import com.quadaro.mindmeister.network.change.CreateFolderChange

internal interface CreateFolderUseCase {
    suspend operator fun invoke(change: CreateFolderChange)
}
