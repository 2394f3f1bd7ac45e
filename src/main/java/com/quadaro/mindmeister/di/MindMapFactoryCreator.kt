package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.factory.MindMapFactory
import ga.a_2
import org.koin.core.scope.Scope

class MindMapFactoryCreator : (Scope, a_2) -> MindMapFactory {
    override fun invoke(koinScope: Scope, args: a_2): MindMapFactory {
        // Its one constructor dependency is looked up in koinScope by type.
        return MindMapFactory(koinScope.get())
    }
}
