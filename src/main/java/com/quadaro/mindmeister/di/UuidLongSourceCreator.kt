/*
 * Supplies Koin with a new UuidLongSource on each invocation, needing nothing from the scope or
 * parameters.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.data.utils.UuidLongSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UuidLongSourceCreator : (Scope, ParametersHolder) -> UuidLongSource {
    override fun invoke(koinScope: Scope, args: ParametersHolder): UuidLongSource = UuidLongSource()
}
