/*
 * Returns a fresh ThemeEntityFactory to Koin per call, drawing nothing from the scope or
 * parameters.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.ThemeEntityFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ThemeEntityFactoryCreator : (Scope, ParametersHolder) -> ThemeEntityFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): ThemeEntityFactory = ThemeEntityFactory()
}
