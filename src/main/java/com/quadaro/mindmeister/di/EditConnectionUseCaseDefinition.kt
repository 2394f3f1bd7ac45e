package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCaseImpl
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Arguments bind by name: reordering constructor parameters is harmless, renaming one breaks this
 * call.
 */
internal class EditConnectionUseCaseDefinition() : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = EditConnectionUseCaseImpl(
        revisionRepository = p1.get(),
        connectionRepository = p1.get(),
        nodeRepository = p1.get(),
        userProfileRepository = p1.get(),
        longSource = p1.get()
    )
}
