/*
 * Builds an AddFolderUseCaseImpl for Koin, resolving its folder repository, global change
 * repository and logger from the given scope by their constructor parameter types.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.usecase.folder.AddFolderUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AddFolderUseCaseDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = AddFolderUseCaseImpl(
        folderRepository = p1.get(),
        globalChangeRepository = p1.get(),
        logger = p1.get()
    )
}
