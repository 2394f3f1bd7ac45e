/*
 * Builds an EditConnectionUseCaseImpl for Koin from five scope lookups, each resolved by the
 * matching constructor parameter's type, so every dependency must be registered or get throws.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.connection.EditConnectionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditConnectionUseCaseDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = EditConnectionUseCaseImpl(
        changeRepository = p1.get(),
        repository = p1.get(),
        nodeRepository = p1.get(),
        userProfileRepository = p1.get(),
        localIdGenerator = p1.get()
    )
}
