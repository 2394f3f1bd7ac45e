package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.note.EditNodeNoteUseCaseImpl
import ga.a_2
import org.koin.core.scope.Scope

/**
 * Second argument is ignored; all three dependencies come from the scope by type.
 */
internal class EditNodeNoteUseCaseDefinition : Function2<Scope, a_2, Any> {
    override fun invoke(
        p1: Scope,
        p2: a_2
    ): Any = EditNodeNoteUseCaseImpl(
        nodeRepository = p1.get(),
        revisionRepository = p1.get(),
        userProfileRepository = p1.get()
    )
}
