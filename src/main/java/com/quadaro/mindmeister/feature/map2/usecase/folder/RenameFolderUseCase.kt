/*
 * Declares a suspending, callable contract that applies one folder-rename change.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import com.quadaro.mindmeister.network.change.RenameFolderChange

internal interface RenameFolderUseCase {
    suspend operator fun invoke(change: RenameFolderChange)
}
