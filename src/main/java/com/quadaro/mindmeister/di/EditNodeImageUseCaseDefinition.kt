package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCaseImpl
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Builds EditNodeImageUseCaseImpl; each get() resolves by the constructor parameter's type, so a
 * missing binding fails here.
 */
internal class EditNodeImageUseCaseDefinition : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = EditNodeImageUseCaseImpl(
        nodeRepository = p1.get(),
        revisionRepository = p1.get(),
        mapFileManager = p1.get(),
        userProfileRepository = p1.get(),
        longSource = p1.get(),
        getIconSizeUseCase = p1.get()
    )
}
