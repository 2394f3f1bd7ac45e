/*
 * Creates an EditNodeNoteUseCaseImpl for Koin, resolving a repository, a change repository and a
 * user profile repository from the scope by constructor parameter type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.note.EditNodeNoteUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditNodeNoteUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = EditNodeNoteUseCaseImpl(
        repository = p1.get(),
        changeRepository = p1.get(),
        userProfileRepository = p1.get()
    )
}
