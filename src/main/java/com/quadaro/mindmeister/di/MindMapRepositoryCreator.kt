/*
 * Assembles a MindMapRepositoryImpl for Koin from five scope-resolved dependencies; the parameters
 * holder is unused.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.MindMapRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MindMapRepositoryCreator : (Scope, ParametersHolder) -> MindMapRepositoryImpl {
    override fun invoke(koinScope: Scope, args: ParametersHolder): MindMapRepositoryImpl {
        // The five get() calls each take their type from the constructor parameter in the same
        // position.
        return MindMapRepositoryImpl(
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
    }
}
