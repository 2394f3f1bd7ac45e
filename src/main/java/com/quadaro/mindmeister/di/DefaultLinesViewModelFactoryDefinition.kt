/*
 * Module-internal Koin definition that creates a DefaultLinesViewModelFactory. It fetches the
 * single constructor dependency from the scope, and that lookup runs again on every invoke call.
 */
package com.quadaro.mindmeister.di

import com.quadaro.mindmeister.feature.map2.viewmodel.layouter.data.viewmodels.DefaultLinesViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DefaultLinesViewModelFactoryDefinition : Function2<Scope, ParametersHolder, DefaultLinesViewModelFactory> {
  override fun invoke(p1: Scope, p2: ParametersHolder): DefaultLinesViewModelFactory {
    return DefaultLinesViewModelFactory(p1.get())
  }
}
