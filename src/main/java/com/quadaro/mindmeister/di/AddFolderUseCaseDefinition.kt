package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.usecase.folder.AddFolderUseCaseImpl
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Logger also comes from the scope and needs its own binding.
 */
internal class AddFolderUseCaseDefinition() : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = AddFolderUseCaseImpl(
        folderRepository = p1.get(),
        globalChangeRepository = p1.get(),
        logger = p1.get()
    )
}
