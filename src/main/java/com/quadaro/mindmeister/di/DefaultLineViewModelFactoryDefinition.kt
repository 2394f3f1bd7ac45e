/*
 * Module-internal Koin definition that builds a DefaultLineViewModelFactory from three
 * dependencies, each looked up in the scope by its constructor parameter's type.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.DefaultLineViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DefaultLineViewModelFactoryDefinition : Function2<Scope, ParametersHolder, DefaultLineViewModelFactory> {
  override fun invoke(p1: Scope, p2: ParametersHolder): DefaultLineViewModelFactory {
    return DefaultLineViewModelFactory(p1.get(), p1.get(), p1.get())
  }
}
