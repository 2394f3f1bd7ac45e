/*
 * Returns a fresh ConnectionEntityFactory to Koin per invocation, without consulting the scope or
 * the parameters holder.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.model.local.mapper.ConnectionEntityFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConnectionEntityFactoryCreator : (Scope, ParametersHolder) -> ConnectionEntityFactory {
    override fun invoke(koinScope: Scope, args: ParametersHolder): ConnectionEntityFactory = ConnectionEntityFactory()
}
