/*
 * Creates an EditMapThemeUseCase for Koin. Besides the map, node, change and profile repositories,
 * it takes an edit node style use case, also resolved from the same scope.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.changes.theme.EditMapThemeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditMapThemeUseCaseDefinition : Function2<Scope, ParametersHolder, Any>{
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): Any = EditMapThemeUseCase(
        mapRepository = p1.get(),
        nodeRepository = p1.get(),
        changeRepository = p1.get(),
        editNodeStyleUseCase = p1.get(),
        userProfileRepository = p1.get()
    )
}
