/*
 * Koin definition that creates a ChangeIdMapperImpl. Each of the six p1.get() calls gets its type
 * from the matching constructor parameter, and Koin throws if any type is unregistered.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.api.v3.model.syncChanges.ChangeIdMapperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChangeIdMapperImplDefinition : Function2<Scope, ParametersHolder, ChangeIdMapperImpl> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ChangeIdMapperImpl {
    return ChangeIdMapperImpl(p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
  }
}
