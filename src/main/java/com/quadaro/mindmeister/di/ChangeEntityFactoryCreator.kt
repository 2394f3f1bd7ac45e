/*
 * Supplies Koin with a new ChangeEntityFactory on each invocation, using neither the scope nor the
 * passed parameters.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.ChangeEntityFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChangeEntityFactoryCreator : (Scope, ParametersHolder) -> ChangeEntityFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): ChangeEntityFactory = ChangeEntityFactory()
}
