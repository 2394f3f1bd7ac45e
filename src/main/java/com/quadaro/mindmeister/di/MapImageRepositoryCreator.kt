package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.image.MapImageRepositoryImpl
import ga.a_2
import org.koin.core.scope.Scope

class MapImageRepositoryCreator : (Scope, a_2) -> MapImageRepositoryImpl {
    override fun invoke(koinScope: Scope, args: a_2): MapImageRepositoryImpl {
        // Each get() resolves by its constructor parameter's type; an unregistered type makes
        // get() throw.
        return MapImageRepositoryImpl(
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
    }
}
