/*
 * Creates a ChangeRevisionBuilder for Koin, resolving its one dependency from the scope by the
 * constructor's parameter type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.repository.ChangeRevisionBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChangeRevisionBuilderCreator : (Scope, ParametersHolder) -> ChangeRevisionBuilder {
    override fun invoke(koinScope: Scope, args: ParametersHolder): ChangeRevisionBuilder {
        return ChangeRevisionBuilder(koinScope.get())
    }
}
