package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.MindMapRepositoryImpl
import ga.a_2
import org.koin.core.scope.Scope

class MindMapRepositoryCreator : (Scope, a_2) -> MindMapRepositoryImpl {
    override fun invoke(koinScope: Scope, args: a_2): MindMapRepositoryImpl {
        // Five lookups run in parameter order; the first unregistered type throws and no
        // repository is built.
        return MindMapRepositoryImpl(
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
    }
}
