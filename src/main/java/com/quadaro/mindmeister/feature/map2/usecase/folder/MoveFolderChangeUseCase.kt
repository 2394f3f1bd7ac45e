/*
 * Declares a suspending, callable contract that applies one folder-move change.
 */
package com.quadaro.mindmeister.feature.map2.usecase.folder

import com.quadaro.mindmeister.network.change.MoveFolderChange

internal interface MoveFolderChangeUseCase {
    suspend operator fun invoke(change: MoveFolderChange)
}
