/*
 * Builds an EditNodeTaskChangeUseCaseImpl for Koin with change, node and user profile repositories
 * taken from the scope, each matched to its constructor parameter's type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.task.EditNodeTaskChangeUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditNodeTaskChangeUseCaseDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = EditNodeTaskChangeUseCaseImpl(
        changeRepository = p1.get(),
        nodeRepository = p1.get(),
        userProfileRepository = p1.get()
    )
}
