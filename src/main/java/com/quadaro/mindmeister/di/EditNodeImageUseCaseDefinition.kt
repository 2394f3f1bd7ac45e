/*
 * Builds an EditNodeImageUseCaseImpl for Koin from six scope lookups: node and change
 * repositories, map file manager, user profile repository, local ID generator and icon size use
 * case.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.node.image.EditNodeImageUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditNodeImageUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = EditNodeImageUseCaseImpl(
        nodeRepository = p1.get(),
        changeRepository = p1.get(),
        mapFileManager = p1.get(),
        userProfileRepository = p1.get(),
        localIdGenerator = p1.get(),
        getIconSizeUseCase = p1.get()
    )
}
