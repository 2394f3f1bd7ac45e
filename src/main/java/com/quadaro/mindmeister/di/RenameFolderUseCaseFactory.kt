/*
 * Builds the folder rename use case from the folder repository, the global change repository and a
 * Logger2 instance, all resolved from the Koin scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.FolderRepository
import com.quadaro.mindmeister.data.repository.GlobalChangeRepository
import com.quadaro.mindmeister.feature.map2.usecase.folder.RenameFolderUseCaseImpl
import app.logging2.Logger2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class RenameFolderUseCaseFactory : (Scope, ParametersHolder) -> RenameFolderUseCaseImpl {
    /**
     * Lookups run in argument order; the first type without a definition makes get throw and stops
     * construction.
     */
    override fun invoke(
        scope: Scope,
        args: ParametersHolder,
    ): RenameFolderUseCaseImpl =
        RenameFolderUseCaseImpl(
            folderRepository = scope.get<FolderRepository>(),
            globalChangeRepository = scope.get<GlobalChangeRepository>(),
            logger = scope.get<Logger2>(),
        )
}
