/*
 * Gives Koin a new StyleEntityFactory on every invocation, without reading the scope or
 * parameters.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.StyleEntityFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StyleEntityFactoryCreator : (Scope, ParametersHolder) -> StyleEntityFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): StyleEntityFactory = StyleEntityFactory()
}
