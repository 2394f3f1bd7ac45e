package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.UndoFactory
import ga.a_2
import org.koin.core.scope.Scope

class UndoFactoryCreator : (Scope, a_2) -> UndoFactory {
    /**
     * Needs no dependencies; each call constructs a separate UndoFactory.
     */
    override fun invoke(koinScope: Scope, args: a_2): UndoFactory = UndoFactory()
}
